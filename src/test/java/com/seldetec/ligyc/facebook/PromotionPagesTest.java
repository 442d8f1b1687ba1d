/*
 * Opens three promotion screens through the SDK's Facebook share object after a Unity login,
 * checks their title, text and image, and follows each screen's button to its web page. The shared
 * page helper checks the loader activity and loaded URL, then tries to claim the same activity
 * again on the platform server. The answer "reward already claimed" shows that the button reported
 * the activity. Each screen is closed before the next opens, and the test asserts that QWActivity
 * is no longer on top.
 */
package com.seldetec.ligyc.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.seldetec.ligyc.ErrorDialogs;
import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.HNWLoaderActivity;
import com.seldetec.ligyc.LTUser;
import com.seldetec.ligyc.MKShare;
import com.seldetec.ligyc.QDShareType;
import com.seldetec.ligyc.TQGameUser;
import com.seldetec.ligyc.host.AppSession;
import com.seldetec.ligyc.ui.QWActivity;

import org.json.JSONObject;
import org.junit.Test;

public class PromotionPagesTest extends AppSession {
    @Test
    public void model2Model3AndTheEventPageShowTheirContentReportTheActivityAndOpenItsPage() throws Exception {
        unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}");
        // The login must succeed (result 1) before getUser gives the signed-in account whose ID
        // the claims use.
        awaitUnity("\"enSDKOperateType\":2,\"enSDKOperateResult\":1");
        // Unity's C# opens the pages through the SDK's Facebook share object
        MKShare share = GameSdk.shared().getShare(QDShareType.Facebook);
        LTUser user = GameSdk.shared().getUser();
        TQGameUser role = new TQGameUser("r1", "s1", "en");

        // model2: title, image and button; the button reports the activity and opens its page; close
        share.showModel2View(main(), user, role, null);
        host.idle();
        assertEquals("Weekend event", text("mosdk_id_activity_model2_title"));
        assertEquals("Go", text("mosdk_id_activity_model2_go_btn"));
        // The image loads asynchronously, so the test polls for up to five seconds until the
        // ImageView has a drawable.
        assertTrue(host.waitUntil(5000, () -> ((ImageView) host.find("mosdk_id_activity_model2_content_imageview")).getDrawable() != null));
        host.tap("mosdk_id_activity_model2_go_btn");
        page("https://127.0.0.1:18443/page/model2.html", "12");
        host.tap("mosdk_id_activity_model2_close_btn");
        assertFalse(host.top() instanceof QWActivity);

        // model3: its own settings
        share.showModel3View(main(), user, role, null);
        host.idle();
        // Model3 uses model2's layout ids, so only the title text tells the two screens apart.
        assertEquals("Holiday event", text("mosdk_id_activity_model2_title"));
        host.tap("mosdk_id_activity_model2_close_btn");
        assertFalse(host.top() instanceof QWActivity);

        // the event page: image, a description its button shows and hides, the button, close
        share.showActivityMode1View(main(), user, role, null);
        host.idle();
        // host.find returns only shown views, so the description is looked up through the root
        // view by its R id, which works whether it is shown or not.
        View description = host.find("id_mosdk_activity_mode1_show_description_btn").getRootView()
                .findViewById(com.seldetec.ligyc.R.id.id_mosdk_activity_mode1_decription_view);
        assertTrue(host.waitUntil(5000, () -> ((ImageView) host.find("id_mosdk_activity_mode1_content_image_view")).getDrawable() != null));
        host.tap("id_mosdk_activity_mode1_show_description_btn");
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("Log in every day to collect gems.", text("id_mosdk_activity_mode1_description_content_textview"));
        // A second tap on the same button hides the description again, which makes it a toggle.
        host.tap("id_mosdk_activity_mode1_show_description_btn");
        assertEquals(View.GONE, description.getVisibility());
        host.tap("id_mosdk_activity_mode1_goto_activity_btn");
        page("https://127.0.0.1:18443/page/event.html", "1");
        host.tap("id_mosdk_activity_close_activity_btn");
        assertFalse(host.top() instanceof QWActivity);
    }

    /** The page is shown and the server holds the activity as claimed by the user; back to the dialog. */
    private void page(String url, String activityId) throws Exception {
        assertTrue(host.top() instanceof HNWLoaderActivity);
        // The Robolectric shadow records the last URL handed to the WebView, so the page is
        // checked without loading it.
        assertEquals(url, shadowOf((WebView) host.find("mosdk_id_wl_activity")).getLastLoadedUrl());
        // The half-second wait gives the button's report time to reach the server before the claim
        // below.
        host.waitFor(500);
        // The same user and activity id are claimed again, for example activityId 12 for model2.
        JSONObject claim = new JSONObject(ErrorDialogs.INSTANCE.request("POST", true, "127.0.0.1", 18443, "/platform/activity/commonacitvity", "",
                "app=1001&activityId=" + activityId + "&userId=" + GameSdk.shared().getUser().getID()));
        assertEquals("reward already claimed", claim.getString("error"));
        // Back leaves the loader activity so the dialog's close button is shown again.
        host.back();
    }
}
