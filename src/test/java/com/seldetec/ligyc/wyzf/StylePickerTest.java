/*
 * Sends a Unity recharge request for a discounted product through the payment style picker and
 * follows each style to where it leads. After a login, the player's info and the price list are
 * sent, a listener collects billing.end events, and the picker's title, discounted price and five
 * options are checked. The pick helper repeats the recharge and selects one grid option, so the
 * styles are tried in turn: Google Play, an in-app web page, a browser page, and an external
 * payment app that must first be installed and whose activity result settles the order. Unity's
 * answers are compared with the OK and FAIL messages.
 */
package com.seldetec.ligyc.wyzf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.NamedArgs;
import com.seldetec.ligyc.host.AppSession;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class StylePickerTest extends AppSession {
    /**
     * The recharge request reused by every pick; the last part of its productID, gem300, is the
     * SKU suffix later given to the external app.
     */
    private static final String GEM300 = "{\"enSDKOperateType\":\"enOperateType_AG_Recharge\",\"productID\":\"com.seldetec.ligyc.gem300\","
            + "\"serverId\":\"s1\",\"playerId\":\"p1\",\"extra1\":\"e1\",\"extra2\":\"e2\"}";
    /**
     * OK and FAIL differ only in enSDKOperateResult, 1 against 2, for operate type 6.
     */
    private static final String OK = "GameManager.ReceiveMsgFromSDK {\"enSDKType\":8,\"enSDKOperateType\":6,\"enSDKOperateResult\":1}";
    private static final String FAIL = "GameManager.ReceiveMsgFromSDK {\"enSDKType\":8,\"enSDKOperateType\":6,\"enSDKOperateResult\":2}";
    private static final String PLUGIN_APP = "com.seldetec.ligyc.ptplugin";

    /** Buys the discounted product and picks a style (mosdk_gppackage_ty_options "n,b,c,h,e") in the picker. */
    private void pick(int style) {
        unity(GEM300);
        host.waitUntil(5000, () -> host.top() instanceof DLSelectStyleActivity);
        assertEquals(DLSelectStyleActivity.class, host.top().getClass());
        // style is the grid position, counted from 0 in the order n, b, c, h, e, so 3 selects h.
        host.select("mosdk_select_pt_gridview", style);
        // The 300 ms pause comes before the caller checks host.top() or host.external.
        host.waitFor(300);
    }

    @Test
    public void discountedProductOpensThePickerAndEachStyleGoesWhereItShould() {
        unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}");
        awaitUnity("\"enSDKOperateType\":2,\"enSDKOperateResult\":1");
        // The name Hero sent here shows up later as roleName=Hero in the payment page URL.
        unity("{\"enSDKOperateType\":\"enOperateType_AG_UserInfo\",\"playerId\":\"p1\",\"name\":\"Hero\",\"serverId\":\"s1\",\"extra1\":\"\"}");
        unity("{\"enSDKOperateType\":\"enOperateType_AG_PriceList\"}");
        awaitUnity("\"enSDKOperateType\":12,\"enSDKOperateResult\":1");
        List<NamedArgs> ends = new ArrayList<>();
        GameSdk.shared().addListener(e -> {
            // Only billing.end events are kept, so the last entry in ends is the most recently
            // finished order.
            if (e.getName().equals("event.platform.billing.end")) ends.add(e);
            return false;
        });

        // the picker shows the product and the server's discount for it
        unity(GEM300);
        host.waitUntil(5000, () -> host.top() instanceof DLSelectStyleActivity);
        assertEquals("Product:com.seldetec.ligyc.gem300", ((TextView) host.find("mosdk_select_pt_p_title")).getText().toString());
        assertEquals("Now:$3.99", ((TextView) host.find("mosdk_select_pt_dicount_pri_label")).getText().toString());
        assertEquals(5, ((GridView) host.find("mosdk_select_pt_gridview")).getCount());
        // The picker is closed here, so each pick call starts again from a fresh recharge request.
        host.tap("mosdk_select_pt_activity_close_btn");

        // n: Google Play, which answers unpaid
        UnityPlayer.messages.clear();
        // The messages were cleared just before, so the only operate type 6 message present is
        // this purchase's answer.
        pick(0);
        assertEquals(FAIL, awaitUnity("\"enSDKOperateType\":6"));

        // c: web payment inside the app
        pick(2);
        assertEquals(WlActivity.class, host.top().getClass());
        String page = shadowOf((WebView) host.find("mosdk_pt_id_wlview")).getLastLoadedUrl();
        // The page carries appId=1001 and channel=c, the letter of the style that was picked.
        assertTrue(page, page.startsWith("https://127.0.0.1:18443/platform/a/c?appId=1001&")
                && page.contains("&channel=c&productId=com.seldetec.ligyc.gem300&") && page.contains("&roleName=Hero&"));
        host.tap("mosdk_pt_id_btn_close");

        // h (a jump option): the same page in the browser, channel stripeweb
        pick(3);
        Intent browser = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Unlike the in-app page, this option's channel is stripeweb rather than its letter h.
        assertTrue(browser.getDataString(), browser.getDataString().contains("&channel=stripeweb&productId=com.seldetec.ligyc.gem300&"));

        // b: the external payment app is missing: install prompt, then its install lets the order go on
        pick(1);
        assertEquals("Please install the payment plugin first.", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=" + PLUGIN_APP, host.external.get(host.external.size() - 1).getDataString());
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = PLUGIN_APP;
        plugin.applicationInfo = new ApplicationInfo();
        plugin.applicationInfo.packageName = PLUGIN_APP;
        // The package is installed in Robolectric's package manager and then announced with a
        // PACKAGE_ADDED broadcast, as a real install would be.
        shadowOf(host.app.getPackageManager()).installPackage(plugin);
        host.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PLUGIN_APP)));
        // The market intent has only a data URI, so the wait ends once a later intent with an
        // explicit component, the plugin's activity, has been started.
        assertTrue(host.waitUntil(5000, () -> host.external.get(host.external.size() - 1).getComponent() != null));
        Intent pay = host.external.get(host.external.size() - 1);
        assertEquals(PLUGIN_APP + ".PttActivity", pay.getComponent().getClassName());
        String order = pay.getStringExtra("mosdk_gp_extral_pt_customOrderId");
        assertEquals("gem300", pay.getStringExtra("mosdk_gp_extral_pt_SkuSuffix"));

        // the app's result: its purchase is checked with the server, OK to Unity, billing.end with the order
        Intent result = new Intent().putExtra("DPt", order).putExtra("gp_order", "GPA.1").putExtra("gp_sign", "sig")
                .putExtra("gp_json", "{\"obfuscatedAccountId\":\"" + order + "\",\"productId\":\"com.seldetec.ligyc.gem300\",\"purchaseState\":0}");
        UnityPlayer.messages.clear();
        // receiveResult hands the plugin's result to the main activity as though its
        // startActivityForResult call had returned.
        shadowOf(main()).receiveResult(pay, Activity.RESULT_OK, result);
        assertEquals(OK, awaitUnity("\"enSDKOperateType\":6"));
        assertEquals(order, ends.get(ends.size() - 1).getArg("arg.order"));

        // record switch alone (wyzf off): this user has a paid order now, so the picker again
        setting("mosdk_gppackage_tpt_enable", "N");
        unity(GEM300);
        assertTrue(host.waitUntil(5000, () -> host.top() instanceof DLSelectStyleActivity));
    }
}
