package com.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.library.sdk.SDKHandle;
import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.host.AppSession;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Locale;

/**
 * A Korean device language, so the SDK's language mapping can be checked.
 */
@Config(qualifiers = "ko")
public class StartTest extends AppSession {
    @Test
    public void appStartsTheSdkAndReachesMainActivityThenAnswersInit() {
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(SDKHandle.InitSuc);
        assertTrue(GameSdk.shared().hasPlugin("com.seldetec.ligyc.ptkj.Plugin"));
        assertTrue(GameSdk.shared().hasPlugin("com.seldetec.ligyc.hytracker.Plugin"));
        // the host's context is wrapped in the device's language as the SDK maps it
        assertEquals("ko", main().getResources().getConfiguration().getLocales().get(0).getLanguage());

        unity("{\"enSDKOperateType\":\"enOperateType_AG_Init\"}");
        assertEquals("GameManager.ReceiveMsgFromSDK {\"enSDKType\":8,\"enSDKOperateType\":1,\"enSDKOperateResult\":1}",
                awaitUnity("\"enSDKOperateType\":1"));

        // a configuration change applies the system language, as the SDK names it, to the process
        main().onConfigurationChanged(main().getResources().getConfiguration());
        // The default becomes Locale.KOREA rather than plain "ko", so the mapping adds the
        // country.
        assertEquals(Locale.KOREA, Locale.getDefault());

        host.app.onTerminate();
    }
}
