/*
 * Forwards a share request to the SDK handle. onHandle casts the shared handle to SDKHandle and
 * the incoming event to FBShareEvent, then passes that event to doFacebookShare. The lifecycle
 * hooks do nothing.
 */
package com.library.sdk.delegate;

import android.content.Intent;
import android.os.Bundle;

import com.library.sdk.SDKHandle;
import com.library.sdk.event.FBShareEvent;
import com.plugin.Utils;
import com.plugin.a.BaseDelegate;
import com.plugin.a.BaseHandle;
import com.plugin.i.iEvent;

//facebook分享
public class FacebookShare extends BaseDelegate {

    public FacebookShare(BaseHandle handle) {
        super(handle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onHandle(iEvent event) {
        SDKHandle handle = Utils.SafeCast(mHandle,SDKHandle.class);
        // The event is passed through whole, so any share content it carries is read by
        // doFacebookShare.
        FBShareEvent FBevent = Utils.SafeCast(event, FBShareEvent.class);
        handle.doFacebookShare(FBevent);
    }

    @Override
    public String GetMessage() {
        return null;
    }
}
