package com.seldetec.ligyc.ptkj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.LTUser;
import com.seldetec.ligyc.host.AppSession;
import com.seldetec.ligyc.ptkj.Plugin;
import com.seldetec.ligyc.ui.QWActivity;
import com.unity3d.player.UnityPlayer;

import net.aihelp.init.AIHelpSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserCentreTest extends AppSession {
    // the menu rows in portrait
    private static final int MODIFY_PASSWORD = 1, BIND_PHONE = 2, BIND_EMAIL = 3, SERVICE = 4, FAQ = 5, CHANGE_USER = 7,
            CLOSE = 8;

    @Test
    public void theUserCentreShowsTheAccountBindsItChangesItsPasswordAndOpensItsScreens() throws Exception {
        JSONObject google = loginResult(() -> unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}"));
        LTUser user = Plugin.getInstance().getCurrentUser();

        // Unity's SwitchAccount opens the user centre with the account's name and id
        userCentre();
        assertEquals(user.getName(), text("haiwan_cell_user_account_textview"));
        assertEquals("ID: " + user.getID(), text("haiwan_cell_user_id_textview"));

        // customer service and FAQ
        host.select("haiwan_menu_recyclerView", SERVICE);
        assertEquals("conversation", AIHelpSupport.lastShown);
        host.select("haiwan_menu_recyclerView", FAQ);
        assertEquals("faq", AIHelpSupport.lastShown);

        // change user: the login screen, and back to the menu
        host.select("haiwan_menu_recyclerView", CHANGE_USER);
        host.find("mosdk_id_login");
        host.tap("mosdk_id_back");
        host.find("haiwan_menu_recyclerView");

        // bind the Google account to an account with a phone number confirmed by SMS
        host.select("haiwan_menu_recyclerView", BIND_PHONE);
        host.type("mosdk_et_user", "bound1");
        host.type("mosdk_et_pwd1", "secret1");
        host.type("mosdk_et_pwd2", "secret1");
        host.type("mosdk_et_phone_number", "5550200");
        host.tap("mosdk_send_phone_check_number_btn");
        host.waitUntil(5000, () -> server.lastCode("5550200") != null);
        host.type("mosdk_et_phone_check_number", server.lastCode("5550200"));
        host.tap("mosdk_id_bind");
        host.waitUntil(5000, () -> "Account bound.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Account bound.", ShadowToast.getTextOfLatestToast());
        assertEquals("bound1", Plugin.getInstance().getCurrentUser().getBindAccount());
        // After a successful bind the user centre closes.
        assertFalse(host.top() instanceof QWActivity);

        // a bound account can't be bound again
        userCentre();
        host.select("haiwan_menu_recyclerView", BIND_EMAIL);
        // Once bindAccount is set, any further bind is refused, whether by phone or by e-mail.
        assertEquals("This account cannot be bound.", ShadowToast.getTextOfLatestToast());

        // modify password: a code to the phone, the new password, then logged in again
        host.select("haiwan_menu_recyclerView", MODIFY_PASSWORD);
        assertEquals("bound1", text("mosdk_et_user"));
        host.type("mosdk_et_phone_number", "5550200");
        // The number already holds the code from the bind, so the test waits until a different
        // code has been recorded.
        String before = server.lastCode("5550200");
        host.tap("mosdk_send_phone_check_number_btn");
        host.waitUntil(5000, () -> !server.lastCode("5550200").equals(before));
        host.type("mosdk_et_phone_check_number", server.lastCode("5550200"));
        host.tap("mosdk_id_next");
        host.waitUntil(5000, () -> hasView("mosdk_pw_account"));
        host.type("mosdk_pw_account", "secret2");
        host.type("mosdk_pw_account_repeat", "secret2");
        JSONObject again = loginResult(() -> host.tap("mosdk_reset_password_btn"));
        assertEquals("Password changed.", ShadowToast.getTextOfLatestToast());
        // The same user logs in again after the password change, under a new session.
        assertEquals(google.getString("userid"), again.getString("userid"));
        assertNotEquals(google.getString("sessionid"), again.getString("sessionid"));

        // the code can go to an e-mail address instead, one with a '+' in it too
        userCentre();
        host.select("haiwan_menu_recyclerView", MODIFY_PASSWORD);
        host.tap("haiwan_bind_form_email_menu");
        // The server records the code under the exact address, so the '+' has to reach it
        // unchanged.
        host.type("mosdk_et_email", "bound1+ligyc@example.com");
        host.tap("mosdk_send_phone_check_number_btn");
        assertTrue(host.waitUntil(5000, () -> server.lastCode("bound1+ligyc@example.com") != null));
        host.tap("hawai_form_right_close_button");

        // close: nothing goes to Unity
        userCentre();
        // Cleared so that the check below sees only what closing sends.
        UnityPlayer.messages.clear();
        host.select("haiwan_menu_recyclerView", CLOSE);
        assertFalse(host.top() instanceof QWActivity);
        assertTrue(sent().isEmpty());

        // with nobody logged in the user centre shows the login screen (the terms first)
        GameSdk.shared().logout(main());
        GameSdk.shared().presentUserCenter(main());
        host.idle();
        host.find("wvWeb");
        host.tap("mosdk_id_close");
        host.find("mosdk_id_login");
        host.tap("hawai_form_right_close_button");
    }

    private void userCentre() {
        unity("{\"enSDKOperateType\":\"enOperateType_AG_SwitchAccount\"}");
        host.find("haiwan_menu_recyclerView");
    }
}
