/*
 * Submits user information to the SDK handle. onHandle casts the incoming event to UserInfoEvent
 * and the shared handle to SDKHandle, then passes the event to doSubmit. The lifecycle hooks do
 * nothing.
 */
package com.library.sdk.delegate;

import android.content.Intent;
import android.os.Bundle;

import com.library.sdk.SDKHandle;
import com.library.sdk.event.UserInfoEvent;
import com.plugin.Utils;
import com.plugin.a.BaseDelegate;
import com.plugin.a.BaseHandle;
import com.plugin.i.iEvent;

//提交用户信息
public class UserInfo extends BaseDelegate {

    public UserInfo(BaseHandle handle) {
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
        // The whole UserInfoEvent is handed over, so the user fields it carries are read by
        // doSubmit, not here.
        UserInfoEvent info = Utils.SafeCast(event,UserInfoEvent.class);
        SDKHandle handle = Utils.SafeCast(mHandle,SDKHandle.class);
        handle.doSubmit(info);
    }

    @Override
    public String GetMessage() {
        return null;
    }
}
