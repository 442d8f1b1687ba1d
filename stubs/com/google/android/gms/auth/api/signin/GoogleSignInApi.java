// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi (Google Play services), the
// type of Auth.GoogleSignInApi. The sign-in intent is an Intent with action ACTION_SIGN_IN (started
// by the app for result; under Robolectric the test answers it). getSignInResultFromIntent then
// reports, for the client of the last sign-in intent, success with the device's Google account:
// its id (21 digits) is made once per app install and kept in SharedPreferences
// ("google_sign_in_stand_in"); the e-mail is given when the options request it.
// Test hook: GoogleSignInApi.setTestStatusCode(int) - SUCCESS (0, default), SIGN_IN_FAILED (12500)
// or SIGN_IN_CANCELLED (12501); a non-zero code gives a failed result with no account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.security.SecureRandom;

public class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;

    private static volatile int testStatusCode = SUCCESS;

    /** Test hook: the status of the next sign-in results (SUCCESS restores normal sign-in). */
    public static void setTestStatusCode(int statusCode) {
        testStatusCode = statusCode;
    }

    private volatile GoogleApiClient client;

    public Intent getSignInIntent(GoogleApiClient client) {
        this.client = client;
        return new Intent(ACTION_SIGN_IN).setPackage(client.getContext().getPackageName());
    }

    /** Null when no sign-in was started. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleApiClient c = client;
        if (data == null || c == null) return null;
        // The outcome comes from this hook, not from the intent's extras, which the SDK reads.
        int code = testStatusCode;
        if (code != SUCCESS) {
            return new GoogleSignInResult(new Status(code, code == SIGN_IN_CANCELLED ? "Sign-in cancelled" : "Sign-in failed"), null);
        }
        SharedPreferences prefs = c.getContext().getSharedPreferences("google_sign_in_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("account_id", null);
        if (id == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder digits = new StringBuilder("1");
            while (digits.length() < 21) digits.append(random.nextInt(10));
            id = digits.toString();
            prefs.edit().putString("account_id", id).commit();
        }
        GoogleSignInOptions options = (GoogleSignInOptions) c.getOptions(Auth.GOOGLE_SIGN_IN_API);
        String email = options != null && options.email ? "user" + id + "@example.com" : null;
        return new GoogleSignInResult(new Status(SUCCESS, null), new GoogleSignInAccount(id, email));
    }
}
