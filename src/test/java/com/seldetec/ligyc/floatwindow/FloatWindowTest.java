package com.seldetec.ligyc.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.TQGameUser;
import com.seldetec.ligyc.floatwindow.view.FloatLayout;
import com.seldetec.ligyc.host.AppHost;
import com.seldetec.ligyc.host.AppSession;

import net.aihelp.init.AIHelpSupport;

import org.junit.Test;

public class FloatWindowTest extends AppSession {
    private static final String LOGIN = "{\"enSDKOperateType\":\"enOperateType_AG_Login\"}";
    /**
     * Its serverId and playerId match the role the float window is shown for.
     */
    private static final String FACEBOOK = "{\"enSDKOperateType\":\"enOperateType_AG_FaceBookShare\",\"serverId\":\"s1\",\"playerId\":\"r1\"}";

    @Test
    public void theFloatWindowAsksForTheOverlayThenItsMenuOpensEachScreen() {
        unity(LOGIN);
        awaitUnity("\"enSDKOperateType\":2,\"enSDKOperateResult\":1");

        // Unity's C# shows the float window for its role: the player first lets the app draw over others
        GameSdk.shared().presentFloatWindow(main(), new TQGameUser("r1", "s1", "en"));
        host.idle();
        // Exactly one settings screen for the overlay went out; the host's answer to it turned the
        // permission on.
        assertEquals(1, overlayRequests());
        assertTrue(Settings.canDrawOverlays(main()));
        // The button must sit in an app overlay window, not in an activity's window.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) host.find("id_mosdk_floatwindow_btn").getRootView().getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, lp.type);

        // a tap on the button opens the menu of mosdk_fw_types, titled from the settings
        host.tap("id_mosdk_floatwindow_btn");
        ViewGroup menu = (ViewGroup) host.find("id_mosdk_floatwindow_menu");
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Each row's title view, looked up by resource name in the app's package; a comma
            // follows every title, including the last.
            titles.append(((TextView) menu.getChildAt(i).findViewById(
                    host.app.getResources().getIdentifier("id_mosdk_floatwindow_item_tittle", "id", host.app.getPackageName()))).getText()).append(',');
        }
        // This order fixes the indexes used by open() and select() below: 0 Account, 1 Help, 2
        // Facebook, 3 Notice, 4 Event, 5 Service.
        assertEquals("Account,Help,Facebook,Notice,Event,Service,", titles.toString());

        // the screens that give the menu back when closed: service page, activity page, Facebook centre
        select(5);
        host.find("id_mosdk_fw_sv_lview");
        host.tap("id_mosdk_fw_sv_close_button");
        open(5);
        host.back(); // the service page left with Back gives the menu back too
        open(4);
        host.find("id_mosdk_activity_mode1_goto_activity_btn");
        host.tap("id_mosdk_activity_close_activity_btn");
        open(2);
        host.find("mosdk_facebook_content");
        host.tap("mosdk_facebook_close");

        // the user centre, whose rows open the AIHelp conversation and FAQ; the menu is given back when
        // a screen of those above closes
        open(0);
        // Rows 4 and 5 of the user centre; AIHelpSupport.lastShown records which AIHelp screen
        // each row opened.
        host.select("haiwan_menu_recyclerView", 4);
        assertEquals("conversation", AIHelpSupport.lastShown);
        host.select("haiwan_menu_recyclerView", 5);
        assertEquals("faq", AIHelpSupport.lastShown);
        RecyclerView rows = (RecyclerView) host.find("haiwan_menu_recyclerView");
        // The close row is the last one, so it is scrolled to and laid out before find can reach
        // it.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        host.idle();
        host.tap("hawan_menu_cell_close_textview");
        // The user centre does not give the menu back, so the Facebook centre is opened from Unity
        // and closed to get it back.
        facebookCentreOpenedAndClosedFromUnity();

        // the announcement
        open(3);
        assertEquals("Welcome to Ligyc!", ((TextView) host.find("mosdk_id_announcement_content_texview")).getText().toString());
        host.tap("mosdk_id_announcement_form_header_close_button");
        facebookCentreOpenedAndClosedFromUnity();

        // help: the AIHelp FAQ
        AIHelpSupport.lastShown = null;
        open(1);
        assertEquals("faq", AIHelpSupport.lastShown);

        // Unity's C# takes the window away; shown again, it needs no second permission screen
        GameSdk.shared().dismisFloatWindow(main());
        host.idle();
        assertFalse(AppHost.windows().stream().anyMatch(v -> v instanceof FloatLayout));
        GameSdk.shared().presentFloatWindow(main(), new TQGameUser("r1", "s1", "en"));
        host.idle();
        host.find("id_mosdk_floatwindow_btn");
        // Still one: the overlay permission granted before is kept, so no second settings screen
        // went out.
        assertEquals(1, overlayRequests());

        // with no menu items set, the button (given back by the Facebook centre) opens an empty menu;
        // the window shown once more over the shown one replaces it, so taking it away leaves none
        setting("mosdk_fw_types", "");
        GameSdk.shared().dismisFloatWindow(main());
        host.idle();
        GameSdk.shared().presentFloatWindow(main(), new TQGameUser("r1", "s1", "en"));
        host.idle();
        facebookCentreOpenedAndClosedFromUnity();
        host.tap("id_mosdk_floatwindow_btn");
        host.find("id_mosdk_floatwindow_menu");
        // Shown again over the shown window; the dismissal after it must leave no FloatLayout, so
        // show replaced the window instead of adding a second.
        FloatWindowView.INSTANCE.show(main(), null);
        GameSdk.shared().dismisFloatWindow(main());
        host.idle();
        assertFalse(AppHost.windows().stream().anyMatch(v -> v instanceof FloatLayout));
    }

    private void open(int item) {
        host.tap("id_mosdk_floatwindow_btn");
        select(item);
    }

    private void select(int item) {
        host.select("id_mosdk_floatwindow_menu", item);
        // Gives the screen opened by the item time to come up before the next step.
        host.waitFor(300);
    }

    private void facebookCentreOpenedAndClosedFromUnity() {
        unity(FACEBOOK);
        // Gives Unity's message time to be handled and the centre time to show before its close is
        // tapped.
        host.waitFor(300);
        host.tap("mosdk_facebook_close");
    }

    private long overlayRequests() {
        return host.external.stream().filter(i -> Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(i.getAction())).count();
    }
}
