package com.seldetec.ligyc.ptkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.TBLogoutCallBack;
import com.seldetec.ligyc.ZRError;
import com.seldetec.ligyc.host.AppSession;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import platformserver.PlatformServer;

public class AutomaticLoginTest extends AppSession {
    private final List<String> loggedOut = new ArrayList<>();

    @Test
    public void loginFromUnitySignsInThenReusesTheStoredTokenAndFallsBackWhenTheServerRejectsIt() throws Exception {
        // nobody stored: Google sign-in, then the platform's third-party login
        JSONObject google = login();
        // signIns counts every Google sign-in started in this app start, so the expected count
        // only grows.
        assertEquals(1, signIns());
        assertTrue(plugin().getCurrentUser().getName().endsWith("@google"));

        // Unity's C# logs out: the user is cleared and the logout delegate told
        GameSdk.shared().setLogoutDelegate(new TBLogoutCallBack() {
            @Override
            public void logoutSuccess(String user) {
                loggedOut.add(user);
            }

            @Override
            public void logoutFailure(ZRError error) {
            }
        });
        logout();
        assertEquals(Collections.singletonList(google.getString("userid")), loggedOut);
        // The account stays stored after logout, ready to log in again by its token.
        assertEquals(1, plugin().getUserCount());

        // the stored account logs in by its token, with no sign-in screen
        JSONObject token = login();
        assertEquals(google.getString("userid"), token.getString("userid"));
        // The same session id shows the stored token was reused, not a new sign-in.
        assertEquals(google.getString("sessionid"), token.getString("sessionid"));
        assertEquals(1, signIns());

        // with the user-info check on, the login waits for the server's status reply
        setting("mosdk_check_user_infor_enable", "Y");
        logout();
        assertEquals(google.getString("userid"), login().getString("userid"));
        // Turned off again, since the setting holds for the rest of this app start.
        setting("mosdk_check_user_infor_enable", "N");

        // the server forgot the token: a Google account signs in with Google again
        restartServer();
        logout();
        JSONObject again = login();
        // The second sign-in; the new server issues a new session.
        assertEquals(2, signIns());
        assertNotEquals(google.getString("sessionid"), again.getString("sessionid"));

        // rejected again and Google sign-in fails: guest login
        restartServer();
        GoogleSignInApi.setTestStatusCode(GoogleSignInApi.SIGN_IN_FAILED);
        logout();
        JSONObject guest = login();
        // Restored right after the login, so later steps sign in normally.
        GoogleSignInApi.setTestStatusCode(GoogleSignInApi.SUCCESS);
        assertEquals(3, signIns());
        assertTrue(plugin().getCurrentUser().isGuestAccount());

        // a rejected guest token logs in as a guest again
        restartServer();
        logout();
        JSONObject guestAgain = login();
        // Still 3: a guest account needs no Google sign-in.
        assertEquals(3, signIns());
        assertTrue(plugin().getCurrentUser().isGuestAccount());
        assertNotEquals(guest.getString("sessionid"), guestAgain.getString("sessionid"));
    }

    /** Unity asks for a login; returns the LoginResult, which must be a success. */
    private JSONObject login() throws Exception {
        UnityPlayer.messages.clear();
        unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}");
        // As loginResult, but without checking the user id against the current user.
        JSONObject r = new JSONObject(awaitUnity("\"enSDKOperateType\":2").split(" ", 2)[1]);
        assertEquals(1, r.getInt("enSDKOperateResult"));
        return r;
    }

    private void logout() {
        GameSdk.shared().logout(main());
        host.idle();
        // Logout is expected to be done once the looper is idle.
        assertFalse(GameSdk.shared().userHasLogged());
    }

    private long signIns() {
        return host.external.stream().filter(i -> GoogleSignInApi.ACTION_SIGN_IN.equals(i.getAction())).count();
    }

    private static Plugin plugin() {
        return Plugin.getInstance();
    }

    /** A new server instance: it knows none of the earlier accounts and tokens. */
    private static void restartServer() {
        // The same port, so the app keeps reaching the server at its configured address.
        server.stop();
        server = PlatformServer.start(18443);
    }
}
