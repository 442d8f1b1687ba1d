/*
 * Checks that the SDK's WebViews load their pages from the platform. It logs in and presents the
 * float window for a TQGameUser, then opens the service and activity menu items and the activity's
 * event page in HNWLoaderActivity. Next it pushes WlForm and MOWlForm onto a QWActivity, where
 * each offers a "mosdk" JavaScript bridge. Last, it checks that a push which fails leaves the form
 * below in place.
 */
package com.seldetec.ligyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.seldetec.ligyc.host.AppSession;
import com.seldetec.ligyc.ptkj.ui.WlForm;
import com.seldetec.ligyc.ui.MOWlForm;
import com.seldetec.ligyc.ui.QWActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WebViewsTest extends AppSession {
    @Test
    public void theSdkWebViewsLoadTheirPagesFromThePlatform() {
        unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}");
        awaitUnity("\"enSDKOperateType\":2,\"enSDKOperateResult\":1");
        GameSdk.shared().presentFloatWindow(main(), new TQGameUser("r1", "s1", "en"));
        host.idle();

        // the service item's page, with JavaScript on
        host.tap("id_mosdk_floatwindow_btn");
        // Menu position 5 is the service item; position 4, below, is the activity item.
        host.select("id_mosdk_floatwindow_menu", 5);
        WebView service = (WebView) host.find("id_mosdk_fw_sv_lview");
        assertEquals("https://127.0.0.1:18443/page/service.html", shadowOf(service).getLastLoadedUrl());
        assertTrue(service.getSettings().getJavaScriptEnabled());
        host.tap("id_mosdk_fw_sv_close_button");

        // the activity page: its picture comes from the platform, its rules show and hide, Join opens its page
        host.tap("id_mosdk_floatwindow_btn");
        host.select("id_mosdk_floatwindow_menu", 4);
        // The picture arrives asynchronously, so this polls for up to 5 seconds until the image
        // view has a drawable.
        assertTrue(host.waitUntil(5000, () -> ((ImageView) host.find("id_mosdk_activity_mode1_content_image_view")).getDrawable() != null));
        host.tap("id_mosdk_activity_mode1_show_description_btn");
        host.find("id_mosdk_activity_mode1_description_content_textview");
        host.tap("id_mosdk_activity_mode1_show_description_btn");
        // The second tap hides the rules again, so their container, found through the button's
        // root view, is GONE.
        assertEquals(View.GONE, host.find("id_mosdk_activity_mode1_show_description_btn").getRootView()
                .findViewById(R.id.id_mosdk_activity_mode1_decription_view).getVisibility());
        host.tap("id_mosdk_activity_mode1_goto_activity_btn");
        assertTrue(host.top() instanceof HNWLoaderActivity);
        WebView page = (WebView) host.find("mosdk_id_wl_activity");
        assertEquals("https://127.0.0.1:18443/page/event.html", shadowOf(page).getLastLoadedUrl());
        host.back();
        // Back from the event page returns to the QWActivity that hosts the activity form.
        assertTrue(host.top() instanceof QWActivity);
        host.tap("id_mosdk_activity_close_activity_btn");

        // the web forms offer their page script a bridge named mosdk: a page can close the form's screen
        host.start(new Intent(main(), QWActivity.class));
        QWActivity screen = (QWActivity) host.top();
        HashMap<String, Object> args = new HashMap<>();
        args.put("arg.url", "https://127.0.0.1:18443/page/terms.html");
        args.put("arg.closable", true);
        // state(Class, args) pushes the form, configured by the "arg.url" and "arg.closable"
        // entries.
        screen.state(WlForm.class, args);
        host.idle();
        WebView terms = (WebView) host.find("wvWeb");
        assertEquals("https://127.0.0.1:18443/page/terms.html", shadowOf(terms).getLastLoadedUrl());
        ((WlForm) shadowOf(terms).getJavascriptInterface("mosdk")).onClose();
        host.idle();
        // For a closable form, closing finishes the whole screen, not just the form.
        assertTrue(screen.isDestroyed());

        // ... and a page can send the form's listener a message
        host.start(new Intent(main(), QWActivity.class));
        List<String> messages = new ArrayList<>();
        args = new HashMap<>();
        args.put("arg.url", "https://127.0.0.1:18443/page/help.html");
        // Only onPageMessage records anything; the other callbacks are left empty.
        args.put("arg.listener", new MOWlForm.WlFormListener() {
            public void onPageReady(MOWlForm form) {
            }

            public void onPageMessage(MOWlForm form, String msg) {
                messages.add(msg);
            }

            public void onBackRequested(MOWlForm form) {
            }

            public void onCloseRequested(MOWlForm form) {
            }
        });
        ((QWActivity) host.top()).state(MOWlForm.class, args);
        host.idle();
        WebView help = (WebView) host.find("mosdk_wv_wl");
        MOWlForm form = (MOWlForm) shadowOf(help).getJavascriptInterface("mosdk");
        assertNotNull(form);
        // onMessage must hand the same string to the listener's onPageMessage.
        form.onMessage("done");
        assertEquals(List.of("done"), messages);

        // a form pushed over it that can't be built (no game user) leaves Back the form below
        QWActivity helpScreen = (QWActivity) host.top();
        args = new HashMap<>();
        args.put("arg.class", DLActivityDialog.class);
        // state(args, true) returns false when the form named by "arg.class" can't be built.
        assertFalse(helpScreen.state(args, true));
        helpScreen.back();
        // assertSame shows the same WebView instance survives, not a rebuilt one.
        assertSame(help, host.find("mosdk_wv_wl"));
    }
}
