/*
 * Holds the app ID that MOApplication passes to crash reporting init.
 */
package com.library.sdk;

public class SDKConst {
    public final static String CR_APP_ID="YOUR_BUGLY_APP_ID";
}
