/*
 * Checks that losing a required setting makes SDK init fail without stopping MainActivity, and
 * that Unity's Init request then gets no reply. It builds its own AppHost rather than using
 * AppSession, so it can change the settings between start and idle.
 */
package com.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.library.sdk.SDKHandle;
import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.aas.AasClient;
import com.seldetec.ligyc.host.AppHost;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartFailureTest {
    @Test
    public void aMissingRequiredSettingFailsInitAndMainActivityStillStarts() throws Exception {
        AppHost host = new AppHost();
        host.start(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
        // the settings are loaded; the platform plugin's app id is taken out before the plugins start
        Field values = AasClient.class.getDeclaredField("values");
        values.setAccessible(true);
        ((Map<?, ?>) values.get(GameSdk.shared().aasClient)).remove("mosdk_morlia_app_id");
        // Idling after the removal is what lets the queued startup run without the setting.
        host.idle();

        assertTrue(host.top() instanceof MainActivity);
        assertFalse(SDKHandle.InitSuc);
        // Clearing first makes the size check below count only replies to this Init.
        UnityPlayer.messages.clear();
        ((MainActivity) host.top()).OnRecvMsgFromUnity("{\"enSDKOperateType\":\"enOperateType_AG_Init\"}");
        host.idle();
        // Init is answered only once init has succeeded
        assertEquals(0, UnityPlayer.messages.size());
    }
}
