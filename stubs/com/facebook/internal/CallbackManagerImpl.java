// Stand-in for com.facebook.internal.CallbackManagerImpl (Facebook SDK): the CallbackManager, with the
// SDK's request codes (0xface + offset) and the delivery of a dialog outcome to a FacebookCallback.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class CallbackManagerImpl implements CallbackManager {

    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final int SHARE_REQUEST_CODE = 0xface + 1;
    public static final int GAME_REQUEST_CODE = 0xface + 4;

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public static CallbackManagerImpl of(CallbackManager manager) {
        if (!(manager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        return (CallbackManagerImpl) manager;
    }

    public synchronized void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback;
        synchronized (this) {
            callback = callbacks.get(requestCode);
        }
        // With no callback registered for the code, this stub returns false, whereas the SDK then
        // runs any static callback registered for that request code.
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    /** A dialog answered RESULT_CANCELED is cancelled; otherwise the test hook decides. */
    public static int outcome(int resultCode, int hook) {
        return resultCode == Activity.RESULT_CANCELED ? FacebookSdk.TEST_CANCEL : hook;
    }

    public static <R> void deliver(int outcome, FacebookCallback<R> callback, Supplier<R> success, FacebookException error) {
        if (outcome == FacebookSdk.TEST_CANCEL) {
            callback.onCancel();
        } else if (outcome == FacebookSdk.TEST_ERROR) {
            callback.onError(error);
        } else {
            callback.onSuccess(success.get());
        }
    }
}
