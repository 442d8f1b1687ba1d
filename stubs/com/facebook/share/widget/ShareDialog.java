// Stand-in for com.facebook.share.widget.ShareDialog (Facebook SDK). show starts, for result with
// request code CallbackManagerImpl.SHARE_REQUEST_CODE (64207), an Intent with action ACTION_SHARE
// (extra "mode"); under Robolectric the test answers it. The answer, passed by the app to
// CallbackManager.onActivityResult, reaches the registered callback: RESULT_CANCELED -> onCancel,
// otherwise per FacebookSdk.setTestShareOutcome (success by default, with a new post id).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.Objects;
import java.util.UUID;

public class ShareDialog {

    public static final String ACTION_SHARE = "com.facebook.stand_in.SHARE";

    public enum Mode { AUTOMATIC, NATIVE, WEB, FEED }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = Objects.requireNonNull(activity, "Argument 'activity' cannot be null");
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        CallbackManagerImpl.of(callbackManager).registerCallback(CallbackManagerImpl.SHARE_REQUEST_CODE, (resultCode, data) -> {
            CallbackManagerImpl.deliver(CallbackManagerImpl.outcome(resultCode, FacebookSdk.getTestShareOutcome()), callback,
                    () -> new Sharer.Result(UUID.randomUUID().toString()), new FacebookException("Share failed"));
            return true;
        });
    }

    /** The stand-in service can show every kind of content. */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        // Always true; the SDK answers by content type and what the device can show, so it may be
        // false.
        return true;
    }

    public void show(ShareContent content) {
        show(content, Mode.AUTOMATIC);
    }

    public void show(ShareContent content, Mode mode) {
        activity.startActivityForResult(new Intent(ACTION_SHARE).setPackage(activity.getPackageName()).putExtra("mode", mode.name()),
                CallbackManagerImpl.SHARE_REQUEST_CODE);
    }
}
