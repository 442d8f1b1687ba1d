/*
 * Handles an account-switch request by calling doLogout(false) on the shared handle, cast to
 * SDKHandle. The event's contents are ignored, and the lifecycle hooks do nothing.
 */
package com.library.sdk.delegate;

import android.content.Intent;
import android.os.Bundle;

import com.library.sdk.SDKHandle;
import com.plugin.Utils;
import com.plugin.a.BaseDelegate;
import com.plugin.a.BaseHandle;
import com.plugin.i.iEvent;

//切换账号
public class SwitchAccount extends BaseDelegate {

    public SwitchAccount(BaseHandle handle) {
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
        // Logout sends the same doLogout(false) call, so both requests take the same path through
        // the handle.
        handle.doLogout(false);
    }

    @Override
    public String GetMessage() {
        return null;
    }
}
