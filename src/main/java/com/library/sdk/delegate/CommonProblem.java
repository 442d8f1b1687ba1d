/*
 * Forwards a common-problems request to the SDK handle. onHandle ignores the event's contents and
 * calls doCommonProblem on the shared handle, cast to SDKHandle, while the lifecycle hooks do
 * nothing.
 */
package com.library.sdk.delegate;

import android.content.Intent;
import android.os.Bundle;

import com.library.sdk.SDKHandle;
import com.plugin.Utils;
import com.plugin.a.BaseDelegate;
import com.plugin.a.BaseHandle;
import com.plugin.i.iEvent;

//常见问题
public class CommonProblem extends BaseDelegate {

    public CommonProblem(BaseHandle handle) {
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
        handle.doCommonProblem();
    }

    @Override
    public String GetMessage() {
        // No message is produced for this action, so callers always receive null.
        return null;
    }
}
