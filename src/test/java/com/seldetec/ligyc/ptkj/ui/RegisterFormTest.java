/*
 * Drives the registration form end to end under Robolectric: a Unity login request and
 * GameSdk.login open the login screen, and its join button leads to the form. On the phone tab,
 * the toast messages for an empty account, mismatched passwords and a short number are checked
 * first. A code is then sent through the test server and read back with server.lastCode, and a
 * wrong code is refused before the right one registers and logs the account in. The e-mail tab is
 * tried on a second login, and each registration is confirmed through Plugin's current user name.
 */
package com.seldetec.ligyc.ptkj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.host.AppSession;
import com.seldetec.ligyc.ptkj.Plugin;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterFormTest extends AppSession {
    @Test
    public void registersByPhoneWithAnSmsCodeAndByEmailThenLogsIn() throws Exception {
        // Unity's login (Google) sets the login delegate; Unity's C# then opens the login screen
        loginResult(() -> unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}"));
        GameSdk.shared().login(main());
        host.idle();
        host.tap("mosdk_id_close"); // the terms
        host.tap("mosdk_id_join");

        // phone (the first tab): invalid input gets the code's messages
        host.tap("mosdk_send_phone_check_number_btn");
        // With the account field still empty, the account is the first thing checked, ahead of the
        // passwords and the phone number.
        assertEquals("Please enter an account name.", ShadowToast.getTextOfLatestToast());
        host.tap("mosdk_get_quick_account");
        // The quick account is filled in asynchronously, so the field is polled for up to 5000 ms
        // until it holds u followed by six digits, such as u123456.
        host.waitUntil(5000, () -> text("mosdk_et_user").matches("u[0-9]{6}"));
        String account = text("mosdk_et_user");
        assertTrue(account, account.matches("u[0-9]{6}"));
        host.type("mosdk_et_pwd1", "secret1");
        host.type("mosdk_et_pwd2", "secret2");
        host.tap("mosdk_send_phone_check_number_btn");
        assertEquals("The passwords do not match.", ShadowToast.getTextOfLatestToast());
        host.type("mosdk_et_pwd2", "secret1");
        host.type("mosdk_et_phone_number", "12");
        host.tap("mosdk_send_phone_check_number_btn");
        assertEquals("Invalid phone number.", ShadowToast.getTextOfLatestToast());

        // send code, then the countdown runs on the button
        host.type("mosdk_et_phone_number", "5550100");
        host.tap("mosdk_send_phone_check_number_btn");
        host.waitUntil(5000, () -> server.lastCode("5550100") != null);
        String code = server.lastCode("5550100");
        assertFalse(host.find("mosdk_send_phone_check_number_btn").isEnabled());
        // The countdown label changes as time passes, so the exact text Resend (28 s) is waited
        // for before it is asserted.
        host.waitUntil(5000, () -> text("mosdk_send_phone_check_number_btn").equals("Resend (28 s)"));
        assertEquals("Resend (28 s)", text("mosdk_send_phone_check_number_btn"));

        // a wrong code is refused by the server; the right one registers and logs in
        host.type("mosdk_et_phone_check_number", code.equals("000000") ? "000001" : "000000");
        host.tap("mosdk_id_join");
        host.waitUntil(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The server's refusal shows as an alert dialog rather than a toast, and the dialog is
        // dismissed before the right code is typed.
        assertEquals("Unknown error. (1006)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        host.type("mosdk_et_phone_check_number", code);
        loginResult(() -> host.tap("mosdk_id_join"));
        assertEquals(account, Plugin.getInstance().getCurrentUser().getName());

        // e-mail
        GameSdk.shared().login(main());
        host.idle();
        host.tap("mosdk_id_join");
        // The second login reopens the form on its phone tab, so the e-mail tab is chosen before
        // the fields are filled.
        host.tap("haiwan_bind_form_email_menu");
        host.type("mosdk_et_user", "mailer1");
        host.type("mosdk_et_pwd1", "secret1");
        host.type("mosdk_et_pwd2", "secret1");
        host.type("mosdk_et_email", "mailer1");
        host.tap("mosdk_id_join");
        assertEquals("Invalid e-mail.", ShadowToast.getTextOfLatestToast());
        host.type("mosdk_et_email", "mailer1@example.com");
        loginResult(() -> host.tap("mosdk_id_join"));
        assertEquals("mailer1", Plugin.getInstance().getCurrentUser().getName());
    }
}
