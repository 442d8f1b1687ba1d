package com.seldetec.ligyc.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.gamecore.smallGame.SmallGameActivity;
import com.seldetec.ligyc.host.AppSession;
import com.seldetec.ligyc.ui.QWActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import platformserver.PlatformServer;

public class GameFlowTest extends AppSession {
    private static final String LOGIN = "{\"enSDKOperateType\":\"enOperateType_AG_Login\"}";

    @Test
    public void aLoginWithoutAnswerFailsAfterFiveSecondsAndAControlledFlowEntersTheSmallGame() throws Exception {
        // the platform server does not answer: five seconds after the sign-in the login fails
        server.stop();
        unity(LOGIN);
        assertEquals("GameManager.ReceiveMsgFromSDK {\"enSDKType\":8,\"enSDKOperateType\":2,\"enSDKOperateResult\":2}",
                awaitUnity("\"enSDKOperateType\":2"));
        assertFalse(host.top() instanceof QWActivity);
        // Restarted on the port that the requests and page URLs in these tests use.
        server = PlatformServer.start(18443);

        // Unity's C# says the game's flow is under control: after login the small game opens instead of the game
        UnityPlayer.messages.clear();
        GameSdk.shared().gameFlowIsUnderControl(main());
        unity(LOGIN);
        assertTrue(host.waitUntil(15000, () -> host.top() instanceof SmallGameActivity));
        WebView page = (WebView) host.find("mosdk_g_csg_lview");
        assertEquals("https://127.0.0.1:18443/page/smallgame.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        host.back();
        // Back must not leave the small game.
        assertTrue(host.top() instanceof SmallGameActivity);
        // neither a login result nor the timeout's failure reaches Unity
        host.waitFor(5500);
        assertTrue(sent().toString(), sent().stream().noneMatch(m -> m.contains("\"enSDKOperateType\":2")));

        // the flow is no longer under control: the next login, the stored account's, reaches Unity
        GameSdk.shared().gameFlowIsWithoutControl(main());
        GameSdk.shared().login(main());
        host.idle();
        // login(main()) shows the terms over the login screen; they are closed before the stored
        // account is tapped.
        host.tap("mosdk_id_close"); // the terms
        loginResult(() -> host.tap("mosdk_login_form_logined_user_item_account_textview"));
    }
}
