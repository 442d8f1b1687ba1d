// Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services): the outcome of
// connecting a GoogleApiClient.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }
}
