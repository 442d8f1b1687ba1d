package com.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.library.sdk.SDKHandle;
import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.host.AppSession;

import org.junit.Test;

public class StartTest extends AppSession {
    @Test
    public void appStartsTheSdkAndReachesMainActivityThenAnswersInit() {
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(SDKHandle.InitSuc);
        assertTrue(GameSdk.shared().hasPlugin("com.seldetec.ligyc.ptkj.Plugin"));
        unity("{\"enSDKOperateType\":\"enOperateType_AG_Init\"}");
        assertEquals("GameManager.ReceiveMsgFromSDK {\"enSDKType\":8,\"enSDKOperateType\":1,\"enSDKOperateResult\":1}",
                awaitUnity("\"enSDKOperateType\":1"));
    }
}
