/*
 * Drives the SDK's login screen through each way of logging in, all in one test because each step
 * relies on the accounts stored before. The stored count grows from the automatic login's Google
 * account, through a guest and three typed accounts, to five, and then a sixth is refused. The
 * stored list then selects, deletes and logs in accounts. Google, cancel, Facebook and a token
 * rejected after a server restart are checked last. openLogin, typedInput and row move through the
 * screen, and indexOf maps a user id to its place in the stored list.
 */
package com.seldetec.ligyc.ptkj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.facebook.login.LoginManager;
import com.seldetec.ligyc.ErrorDialogs;
import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.R;
import com.seldetec.ligyc.host.AppSession;
import com.seldetec.ligyc.ptkj.Plugin;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import platformserver.PlatformServer;

public class ChangeUserFormTest extends AppSession {
    @Test
    public void theLoginScreenLogsInEveryWayAndKeepsAtMostFiveAccounts() throws Exception {
        // Unity's login sets the SDK's login delegate; nobody is stored, so Google signs in
        JSONObject google = loginResult(() -> unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}"));

        // Unity's C# opens the login screen: the terms come first, and closing them accepts them
        openLogin();
        // The terms page is served by the local platform server.
        assertEquals("https://127.0.0.1:18443/page/terms.html", shadowOf((WebView) host.find("wvWeb")).getLastLoadedUrl());
        host.tap("mosdk_id_close");
        // After the terms close, the form shows the first stored account, the Google one.
        assertEquals(plugin().getUserAt(0).getName(), text("mosdk_login_form_logined_user_item_account_textview"));

        // guest
        JSONObject guest = loginResult(() -> host.tap("mosdk_id_guest"));
        assertTrue(plugin().getCurrentUser().isGuestAccount());

        // account and password (accounts made on another device); wrong input gets the code's messages
        for (String a : new String[] {"player1", "player2", "player3", "player4"}) {
            // Registered straight on the server, so the device stores none of them until they log
            // in; each password goes through encryptPassword.
            ErrorDialogs.INSTANCE.request("POST", true, "127.0.0.1", 18443, "/platform/phone/new/register", "",
                    "account=" + a + "&password=" + ErrorDialogs.INSTANCE.encryptPassword("secret1") + "&email=" + a + "@example.com");
        }
        openLogin();
        typedInput();
        host.tap("mosdk_id_login");
        // An empty account field gets a toast.
        assertEquals("Please enter your account.", ShadowToast.getTextOfLatestToast());
        host.type("mosdk_et_user", "player1");
        host.type("mosdk_et_pwd", "wrong-password");
        host.tap("mosdk_id_login");
        // A wrong password needs a reply from the server, so the test waits for the toast carrying
        // 1004.
        host.waitUntil(5000, () -> ShadowToast.getTextOfLatestToast().contains("1004"));
        assertEquals("Unknown error. (1004)", ShadowToast.getTextOfLatestToast());
        host.type("mosdk_et_pwd", "secret1");
        JSONObject player1 = loginResult(() -> host.tap("mosdk_id_login"));
        assertEquals("player1", plugin().getCurrentUser().getName());
        accountLogin("player2");
        accountLogin("player3");
        // Five: Google, guest, player1, player2 and player3.
        assertEquals(5, plugin().getUserCount());

        // a sixth account is refused
        openLogin();
        typedInput();
        host.type("mosdk_et_user", "player4");
        host.type("mosdk_et_pwd", "secret1");
        UnityPlayer.messages.clear();
        host.tap("mosdk_id_login");
        host.waitUntil(5000, () -> ShadowToast.getTextOfLatestToast().equals("Too many accounts on this device."));
        assertEquals("Too many accounts on this device.", ShadowToast.getTextOfLatestToast());
        assertEquals(5, plugin().getUserCount());
        // The refused login sends no login result to Unity.
        assertTrue(sent().isEmpty());

        // the stored list: select the guest, log in with its token; delete player1
        host.tap("mosdk_login_form_et_user_show_users_list_imageview");
        // Rows follow the plugin's stored order, so indexOf gives the row; tapping the name cell
        // selects that user.
        row(indexOf(guest.getString("userid"))).findViewById(R.id.mosdk_login_form_logged_users_listview_cell_textview).performClick();
        host.idle();
        assertEquals(plugin().findUser(guest.getString("userid")).getName(), text("mosdk_login_form_logined_user_item_account_textview"));
        host.tap("mosdk_login_form_logined_user_show_users_list_imageview");
        row(indexOf(player1.getString("userid"))).findViewById(R.id.mosdk_login_form_logged_users_listview_cell_delete_user).performClick();
        host.idle();
        assertEquals(4, plugin().getUserCount());
        assertFalse(plugin().hasUser(player1.getString("userid")));
        // With the guest selected, login reuses its token, so the session id is the guest's first
        // one.
        assertEquals(guest.getString("sessionid"), loginResult(() -> host.tap("mosdk_id_login")).getString("sessionid"));

        // tapping the shown account logs in the one picked from the list, not the first stored
        openLogin();
        host.tap("mosdk_login_form_logined_user_show_users_list_imageview");
        row(indexOf(google.getString("userid"))).findViewById(R.id.mosdk_login_form_logged_users_listview_cell_textview).performClick();
        host.idle();
        // Tapping the account name shown logs in the user just picked.
        assertEquals(google.getString("userid"), loginResult(() -> host.tap("mosdk_login_form_logined_user_item_account_textview")).getString("userid"));

        // Google: the same Google account as the automatic login
        openLogin();
        assertEquals(google.getString("userid"), loginResult(() -> host.tap("mosdk_id_google_login_btn")).getString("userid"));

        // closing the screen tells Unity what the code sends for a cancel
        openLogin();
        UnityPlayer.messages.clear();
        host.tap("hawai_form_right_close_button");
        // A cancel is operate type 1 with result 2.
        assertEquals("GameManager.ReceiveMsgFromSDK {\"enSDKType\":8,\"enSDKOperateType\":1,\"enSDKOperateResult\":2}", awaitUnity("ReceiveMsgFromSDK"));

        // Facebook
        openLogin();
        JSONObject facebook = loginResult(() -> host.tap("mosdk_id_facebook_login_btn"));
        // host.external records the intent the Facebook login started.
        assertTrue(host.external.stream().anyMatch(i -> LoginManager.ACTION_LOGIN.equals(i.getAction())));
        String facebookName = plugin().getCurrentUser().getName();
        assertTrue(facebookName.endsWith("@facebook"));

        // the automatic login of a Facebook account whose token the server rejects logs in with Facebook again
        server.stop();
        // Assigned back to the inherited static field, so later stops reach the running server;
        // the new instance knows no earlier token.
        server = PlatformServer.start(18443);
        GameSdk.shared().logout(main());
        host.idle();
        JSONObject again = loginResult(() -> unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}"));
        assertEquals(facebookName, plugin().getCurrentUser().getName());
        // A fresh login on the new server gives a new session id.
        assertNotEquals(facebook.getString("sessionid"), again.getString("sessionid"));
    }

    private void openLogin() {
        // idle lets the login screen appear before the caller looks for its views.
        GameSdk.shared().login(main());
        host.idle();
    }

    /** Shows the account and password fields: the add-account row under the stored accounts. */
    private void typedInput() {
        host.tap("mosdk_login_form_logined_user_show_users_list_imageview");
        ListView list = (ListView) host.find("mosdk_login_form_logined_users_list_view");
        // Selecting the last index scrolls the footer into view; idle lays it out before its
        // button is tapped.
        list.setSelection(list.getCount() - 1); // scrolled to the bottom
        host.idle();
        host.tap("mosdk_login_form_logged_users_listview_footer_btn");
    }

    private void accountLogin(String account) throws Exception {
        openLogin();
        typedInput();
        host.type("mosdk_et_user", account);
        host.type("mosdk_et_pwd", "secret1");
        loginResult(() -> host.tap("mosdk_id_login"));
        assertEquals(account, plugin().getCurrentUser().getName());
    }

    private android.view.View row(int index) {
        ListView list = (ListView) host.find("mosdk_login_form_logined_users_list_view");
        list.setSelection(index);
        host.idle();
        // Children cover only the visible rows, so the index is taken relative to the first one:
        // index 4 with row 2 first visible is child 2.
        return list.getChildAt(index - list.getFirstVisiblePosition());
    }

    private static int indexOf(String userId) {
        // Linear search of the stored users; a missing id fails the test with an AssertionError.
        for (int i = 0; i < plugin().getUserCount(); i++) {
            if (plugin().getUserAt(i).getID().equals(userId)) {
                return i;
            }
        }
        throw new AssertionError("no stored user " + userId);
    }

    private static Plugin plugin() {
        return Plugin.getInstance();
    }
}
