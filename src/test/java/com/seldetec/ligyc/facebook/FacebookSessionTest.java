package com.seldetec.ligyc.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.host.AppSession;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class FacebookSessionTest extends AppSession {
    @Test
    public void facebookStartsWithTheAppAndIsTheLoginScreensFacebookSession() throws Exception {
        // the Facebook SDK watches the app itself: its activation was logged
        assertTrue(AppEventsLogger.events.toString(), AppEventsLogger.events.stream().anyMatch(e -> e.name.equals("fb_mobile_activate_app")));

        // Unity's own login must answer before login(main()) opens the login screen by hand for
        // the taps below.
        unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}");
        awaitUnity("\"enSDKOperateType\":2,\"enSDKOperateResult\":1");
        GameSdk.shared().login(main());
        host.idle();
        host.tap("mosdk_id_close"); // the terms

        // cancelled in Facebook's screen: counted as a failed Facebook login, the login screen stays, Unity hears nothing
        FacebookSdk.setTestLoginOutcome(FacebookSdk.TEST_CANCEL);
        // Cleared so the check below sees only what the cancelled attempt sent to Unity.
        UnityPlayer.messages.clear();
        host.tap("mosdk_id_facebook_login_btn");
        assertTrue(host.waitUntil(5000, () -> server.dots().contains("fbloginfail")));
        // find throws when the view is not shown, so this line asserts the login screen stayed.
        host.find("mosdk_id_facebook_login_btn");
        assertTrue(sent().isEmpty());

        // signed in to Facebook: the platform account of the Facebook user
        FacebookSdk.setTestLoginOutcome(FacebookSdk.TEST_SUCCESS);
        String facebook = loginResult(() -> host.tap("mosdk_id_facebook_login_btn")).getString("userid");
        assertTrue(GameSdk.shared().getUser().getName().endsWith("@facebook"));

        // again while the token is valid: the same account without Facebook's screen
        long screens = facebookScreens();
        GameSdk.shared().login(main());
        host.idle();
        assertEquals(facebook, loginResult(() -> host.tap("mosdk_id_facebook_login_btn")).getString("userid"));
        assertEquals(screens, facebookScreens());
    }

    private long facebookScreens() {
        // Facebook's screen is counted as the outgoing intents with LoginManager's login action
        // that the host recorded.
        return host.external.stream().filter(i -> LoginManager.ACTION_LOGIN.equals(i.getAction())).count();
    }
}
