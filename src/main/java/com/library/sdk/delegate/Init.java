/*
 * Handles an init request so that it runs at most once from this path. If SDKHandle.InitSuc is
 * already set, it reports success at once. Otherwise it asks the handle to run doInit.
 */
package com.library.sdk.delegate;

import android.content.Intent;
import android.os.Bundle;

import com.library.sdk.SDKHandle;
import com.plugin.Utils;
import com.plugin.a.BaseDelegate;
import com.plugin.a.BaseHandle;
import com.plugin.a.BaseResult;
import com.plugin.e.enOperateResult;
import com.plugin.e.enOperateType;
import com.plugin.i.iEvent;

//初始化事件
public class Init extends BaseDelegate {

    public Init(BaseHandle handle) {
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
        // Once init has succeeded, a repeat request gets an OK result for enOperateType_AG_Init
        // built from SDKHandle.CurrentSDK. It returns early so doInit is not called again.
        if (SDKHandle.InitSuc){
            handle.SendMessage(new BaseResult(SDKHandle.CurrentSDK, enOperateType.enOperateType_AG_Init, enOperateResult.enOperateResult_OK).Get());
            return;
        }
        handle.doInit();
    }

    @Override
    public String GetMessage() {
        return null;
    }
}
