// Stand-in for com.facebook.gamingservices.GameRequestDialog (Facebook SDK). show starts, for result
// with request code CallbackManagerImpl.GAME_REQUEST_CODE (64210), an Intent with action
// ACTION_GAME_REQUEST; under Robolectric the test answers it. The answer, passed by the app to
// CallbackManager.onActivityResult, reaches the registered callback: RESULT_CANCELED -> onCancel,
// otherwise per FacebookSdk.setTestShareOutcome; success gives the recipients
// picked in the dialog (result extras "to[0]", "to[1]", ... as the real dialog returns them), or,
// when the answer names none, the content's "to" ids.
package com.facebook.gamingservices;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GameRequestDialog {

    public static final String ACTION_GAME_REQUEST = "com.facebook.stand_in.GAME_REQUEST";

    /**
     * Recipients only; the SDK's Result also carries getRequestId.
     */
    public static final class Result {
        private final List<String> requestRecipients;

        Result(List<String> requestRecipients) {
            this.requestRecipients = requestRecipients;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }

    private final Activity activity;
    private volatile GameRequestContent shown;

    public GameRequestDialog(Activity activity) {
        this.activity = Objects.requireNonNull(activity, "Argument 'activity' cannot be null");
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        CallbackManagerImpl.of(callbackManager).registerCallback(CallbackManagerImpl.GAME_REQUEST_CODE, (resultCode, data) -> {
            CallbackManagerImpl.deliver(CallbackManagerImpl.outcome(resultCode, FacebookSdk.getTestShareOutcome()), callback,
                    () -> new Result(recipients(data)),
                    new FacebookException("Game request failed"));
            return true;
        });
    }

    public void show(GameRequestContent content) {
        shown = content;
        activity.startActivityForResult(new Intent(ACTION_GAME_REQUEST).setPackage(activity.getPackageName()),
                CallbackManagerImpl.GAME_REQUEST_CODE);
    }

    private List<String> recipients(Intent data) {
        List<String> to = new ArrayList<>();
        for (int i = 0; data != null && data.hasExtra("to[" + i + "]"); i++) {
            to.add(data.getStringExtra("to[" + i + "]"));
        }
        GameRequestContent content = shown;
        if (to.isEmpty() && content != null && content.getTo() != null) {
            for (String id : content.getTo().split(",")) {
                if (!id.isEmpty()) to.add(id);
            }
        }
        return to;
    }
}
