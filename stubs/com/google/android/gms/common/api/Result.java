// Stand-in for com.google.android.gms.common.api.Result (Google Play services): marker of API results.
package com.google.android.gms.common.api;

public interface Result {
}
