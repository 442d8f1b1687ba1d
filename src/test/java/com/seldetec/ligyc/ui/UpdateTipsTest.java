package com.seldetec.ligyc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.PackageInfoCache;
import com.seldetec.ligyc.host.AppSession;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class UpdateTipsTest extends AppSession {
    private static final String LOGIN = "{\"enSDKOperateType\":\"enOperateType_AG_Login\"}";

    @Test
    public void anOutOfDateVersionGetsTheUpdatePromptOrTheTips() {
        // the installed version is older than the server's latest, and the login checks it
        setting("mosdk_check_user_infor_enable", "Y");
        // Set older than the server's latest version, so the check finds an update.
        PackageInfoCache.getInstance().setVersionName("1.0.1");
        unity(LOGIN);
        // The prompt appears only after the login's version check answers, so the wait here is
        // longer.
        assertTrue(host.waitUntil(15000, () -> host.top() instanceof WFAlterBgActivity));

        // a forced update: OK opens the update page, Back does not leave, and the login does not go on
        assertEquals("Update available", text("id_mosdk_u_tip_title_textView"));
        assertEquals("A new version of Ligyc is available.", text("id_mosdk_u_tip_content_textView"));
        host.tap("id_mosdk_u_tip_ok_button");
        Intent view = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://127.0.0.1:18443/page/update.html", view.getDataString());
        host.back();
        assertTrue(host.top() instanceof WFAlterBgActivity);
        host.find("id_mosdk_u_tip_ok_button");
        // The pause gives a login result the time to reach Unity before the test checks that none
        // was sent.
        host.waitFor(500);
        assertTrue(sent().stream().noneMatch(m -> m.contains("\"enSDKOperateType\":2")));

        // configured for tips, the next login goes on under a prompt that can be put off
        setting("mosdk_tip_logic_type", "tips");
        GameSdk.shared().logout(main());
        UnityPlayer.messages.clear();
        unity(LOGIN);
        // With "tips", the login succeeds first and the prompt shows after it.
        awaitUnity("\"enSDKOperateType\":2,\"enSDKOperateResult\":1");
        Activity tips = host.top();
        assertTrue(tips instanceof WFAlterBgActivity);
        assertEquals("A new version of Ligyc is available.", text("message"));
        // button2 is the dialog's negative button, which here puts the update off.
        host.tap("button2");
        assertTrue(tips.isDestroyed());
    }
}
