// Stand-in for com.facebook.login.LoginManager (Facebook SDK). logInWithReadPermissions starts, for
// result with request code CallbackManagerImpl.LOGIN_REQUEST_CODE (64206), an Intent with action
// ACTION_LOGIN (under Robolectric the test answers it). The answer, passed by the app to
// CallbackManager.onActivityResult, reaches the registered FacebookCallback<LoginResult>:
// RESULT_CANCELED -> onCancel; otherwise per FacebookSdk.setTestLoginOutcome: success (default) ->
// onSuccess with the device's account (user id of 15 digits and token made once per app install,
// kept in FacebookSdk.getPreferences()), granted the requested permissions, valid 60 days, which also
// becomes the current access token; cancel -> onCancel; error -> onError(FacebookAuthorizationException).
// retrieveLoginStatus answers (posted to the main looper) onCompleted with the current token when
// one is valid, else onFailure; with the error hook, onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoginStatusCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.stand_in.LOGIN";
    private static final long VALIDITY_MILLIS = 60L * 24 * 60 * 60 * 1000;
    private static final LoginManager instance = new LoginManager();

    private volatile Collection<String> requestedPermissions = Collections.emptyList();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        CallbackManagerImpl.of(callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE, (resultCode, data) -> {
            CallbackManagerImpl.deliver(CallbackManagerImpl.outcome(resultCode, FacebookSdk.getTestLoginOutcome()), callback,
                    () -> new LoginResult(logIn()), new FacebookAuthorizationException("Login failed"));
            return true;
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // No check of the names; the SDK throws FacebookException when a publish permission is
        // passed here.
        requestedPermissions = new ArrayList<>(permissions);
        activity.startActivityForResult(new Intent(ACTION_LOGIN).setPackage(activity.getPackageName()),
                CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    public void retrieveLoginStatus(Context context, LoginStatusCallback responseCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (FacebookSdk.getTestLoginOutcome() == FacebookSdk.TEST_ERROR) {
                responseCallback.onError(new FacebookException("Login status check failed"));
                return;
            }
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token != null && !token.isExpired()) {
                responseCallback.onCompleted(token);
            } else {
                responseCallback.onFailure();
            }
        });
    }

    private AccessToken logIn() {
        SharedPreferences prefs = FacebookSdk.getPreferences();
        String userId = prefs.getString("device_user_id", null);
        String token = prefs.getString("device_token", null);
        if (userId == null || token == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder digits = new StringBuilder().append(1 + random.nextInt(9));
            while (digits.length() < 15) digits.append(random.nextInt(10));
            userId = digits.toString();
            token = "EAA" + UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_user_id", userId).putString("device_token", token).commit();
        }
        AccessToken accessToken = new AccessToken(token, userId, requestedPermissions, System.currentTimeMillis() + VALIDITY_MILLIS);
        AccessToken.setCurrentAccessToken(accessToken);
        return accessToken;
    }
}
