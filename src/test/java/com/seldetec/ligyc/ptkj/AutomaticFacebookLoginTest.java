package com.seldetec.ligyc.ptkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.seldetec.ligyc.host.AppSession;

import org.junit.Test;

import java.util.Collections;

/** The automatic login's first run in an app start: its own class, as the auth sessions are prepared once. */
public class AutomaticFacebookLoginTest extends AppSession {
    @Test
    public void aValidFacebookTokenLogsInOnceWithoutTheDelayedFallback() throws Exception {
        // signed in to Facebook before this start: the automatic login's Facebook session reports it
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "4711", Collections.emptySet(), Long.MAX_VALUE));
        loginResult(() -> unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}"));
        // The stored Facebook user id, with the @facebook suffix.
        assertEquals("4711@facebook", Plugin.getInstance().getCurrentUser().getName());

        // the two-second fallback to Google does not log in a second time
        host.waitFor(3000);
        // Three seconds outlast the two-second fallback, yet there is still just one login result.
        assertEquals(1, sent().stream().filter(m -> m.contains("\"enSDKOperateType\":2")).count());
        // No Google sign-in was started at all.
        assertTrue(host.external.stream().noneMatch(i -> GoogleSignInApi.ACTION_SIGN_IN.equals(i.getAction())));
    }
}
