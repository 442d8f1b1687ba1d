// Stand-in for com.facebook.share.ShareApi (Facebook SDK): posts content without a dialog; the outcome
// (FacebookSdk.setTestShareOutcome, success by default, with a new post id) is posted to the main
// looper.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.model.ShareContent;

import java.util.UUID;

public final class ShareApi {

    private ShareApi() {
    }

    public static void share(ShareContent shareContent, FacebookCallback<Sharer.Result> callback) {
        // No token or permission check, which the SDK makes.
        int outcome = FacebookSdk.getTestShareOutcome();
        new Handler(Looper.getMainLooper()).post(() -> CallbackManagerImpl.deliver(outcome, callback,
                () -> new Sharer.Result(UUID.randomUUID().toString()), new FacebookException("Share failed")));
    }
}
