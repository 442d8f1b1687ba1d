// Stand-in for com.google.android.gms.common.api.Status (Google Play services): a status code
// (0 = success) with an optional message.
package com.google.android.gms.common.api;

public class Status implements Result {

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess() {
        // The SDK counts negative codes as success too.
        return statusCode == 0;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
