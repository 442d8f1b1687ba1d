// Stand-in for com.facebook.FacebookSdk (Facebook SDK): keeps the app id, name and context the SDK is
// initialized with, and holds the test hooks of the Facebook stand-ins:
//   FacebookSdk.setTestLoginOutcome(int) - outcome of logins and login-status checks,
//   FacebookSdk.setTestShareOutcome(int) - outcome of shares (ShareDialog, ShareApi) and game requests,
// each TEST_SUCCESS (default), TEST_CANCEL or TEST_ERROR. A dialog answered with RESULT_CANCELED is a
// cancel whatever the hook says.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

public final class FacebookSdk {

    public static final int TEST_SUCCESS = 0;
    public static final int TEST_CANCEL = 1;
    public static final int TEST_ERROR = 2;

    private static volatile int testLoginOutcome = TEST_SUCCESS;
    private static volatile int testShareOutcome = TEST_SUCCESS;
    private static volatile Context applicationContext;
    private static volatile String applicationId;
    private static volatile String applicationName;

    private FacebookSdk() {
    }

    public static void setTestLoginOutcome(int outcome) {
        testLoginOutcome = outcome;
    }

    public static int getTestLoginOutcome() {
        return testLoginOutcome;
    }

    public static void setTestShareOutcome(int outcome) {
        testShareOutcome = outcome;
    }

    public static int getTestShareOutcome() {
        return testShareOutcome;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setApplicationName(String name) {
        applicationName = name;
    }

    public static String getApplicationName() {
        return applicationName;
    }

    public static void sdkInitialize(Context context) {
        // Only keeps the context; the SDK also reads the app id and name from the manifest, which
        // here come only from their setters.
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        Context context = applicationContext;
        if (context == null) {
            throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return context;
    }

    /** Where the stand-ins keep the device's Facebook account and the current access token. */
    public static SharedPreferences getPreferences() {
        return getApplicationContext().getSharedPreferences("facebook_stand_in", Context.MODE_PRIVATE);
    }
}
