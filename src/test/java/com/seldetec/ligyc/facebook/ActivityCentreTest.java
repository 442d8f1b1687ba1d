package com.seldetec.ligyc.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.gamingservices.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.seldetec.ligyc.ErrorDialogs;
import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.HNWLoaderActivity;
import com.seldetec.ligyc.MKShare;
import com.seldetec.ligyc.QDShareType;
import com.seldetec.ligyc.R;
import com.seldetec.ligyc.host.AppSession;
import com.seldetec.ligyc.ui.QWActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ActivityCentreTest extends AppSession {
    private static final String CENTRE = "{\"enSDKOperateType\":\"enOperateType_AG_FaceBookShare\",\"playerId\":\"r1\",\"serverId\":\"s1\"}";
    /**
     * Tab positions in mosdk_facebook_header; position 0 is the like tab.
     */
    private static final int SHARE = 1, INVITE = 2, MODEL1 = 3;

    @Test
    public void theCentreShowsTheServersTiersAndRewardsLikeShareInviteAndTheEvent() throws Exception {
        // nobody logged in: nothing opens
        unity(CENTRE);
        // The centre is a QWActivity, so none on top means nothing opened.
        assertFalse(host.top() instanceof QWActivity);

        unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}");
        awaitUnity("\"enSDKOperateType\":2,\"enSDKOperateResult\":1");
        // no role from the game yet: nothing opens
        unity(CENTRE);
        assertFalse(host.top() instanceof QWActivity);
        unity("{\"enSDKOperateType\":\"enOperateType_AG_UserInfo\",\"playerId\":\"r1\",\"name\":\"Hero\",\"serverId\":\"s1\",\"extra1\":\"\"}");
        MKShare share = GameSdk.shared().getShare(QDShareType.Facebook);

        // the tabs; the like tab first, once the server's tiers are in
        openCentre();
        assertEquals("Like Share Invite Event", texts("mosdk_facebook_header"));
        assertEquals("Like", footerButton().getText().toString());
        // The red dot shows while like, share and invite have not all been seen.
        assertTrue(share.havRedDot(host.top()));

        // like: a reward, then "already received"
        assertEquals("Reward sent!", toast(() -> host.select("mosdk_facebook_bottom_content", 0)));
        // The same claim a second time is refused.
        assertEquals("You already got this reward.", toast(() -> host.select("mosdk_facebook_bottom_content", 0)));

        // share: the share dialog in feed mode, then the reward report; cancel and error only tell the user
        tab(SHARE);
        assertEquals("Reward sent!", toast(() -> host.select("mosdk_facebook_bottom_content", 0)));
        // The last external intent is the one this share just started.
        Intent dialog = host.external.get(host.external.size() - 1);
        assertEquals(ShareDialog.ACTION_SHARE, dialog.getAction());
        assertEquals("FEED", dialog.getStringExtra("mode"));
        // Tier 2 is share, and its count reached 1 after the successful share.
        assertEquals(1, tier("2").getInt("num"));
        // Sets the outcome of the next share. It is set back to success afterwards so later shares
        // succeed.
        FacebookSdk.setTestShareOutcome(FacebookSdk.TEST_CANCEL);
        assertEquals("Cancelled.", toast(() -> host.select("mosdk_facebook_bottom_content", 0)));
        FacebookSdk.setTestShareOutcome(FacebookSdk.TEST_ERROR);
        // The error carries no message, so nothing follows "Failed: ".
        assertEquals("Failed: ", toast(() -> host.select("mosdk_facebook_bottom_content", 0)));
        FacebookSdk.setTestShareOutcome(FacebookSdk.TEST_SUCCESS);

        // invite: the server's tiers and progress; the friends picked in the game request dialog are reported.
        // Like, share and invite seen: no red dot
        tab(INVITE);
        assertEquals("0/10", text("mosdk_facebook_progressBar_text"));
        assertEquals("Invite 1 friends", text("mosdk_facebook_invite_detail_target"));
        assertEquals("50 gems", text("mosdk_facebook_invite_detail_content"));
        assertFalse(share.havRedDot(host.top()));
        // The canned game request answer names two friends, so invite tier 3 is expected to reach
        // 2, asynchronously.
        host.answers.put(GameRequestDialog.ACTION_GAME_REQUEST, new Intent().putExtra("to[0]", "f1").putExtra("to[1]", "f2"));
        assertEquals("Reward sent!", toast(() -> host.tap("mosdk_facebook_invite_detail_button")));
        assertTrue(host.waitUntil(5000, () -> tier("3").optInt("num") == 2));

        // the event: reported to the server, then its page
        tab(MODEL1);
        assertEquals("Join", footerButton().getText().toString());
        host.select("mosdk_facebook_bottom_content", 0);
        assertTrue(host.top() instanceof HNWLoaderActivity);
        assertEquals("https://127.0.0.1:18443/page/model1.html", shadowOf((WebView) host.find("mosdk_id_wl_activity")).getLastLoadedUrl());
        // Gives the event tap's claim report time to arrive, so the claim below gets 3001.
        host.waitFor(500);
        assertEquals(3001, activityClaim("11").getInt("ret"));
        host.back();

        // closed and opened again: the new progress, and the tabs already seen keep their red dot off
        host.tap("mosdk_facebook_close");
        assertFalse(host.top() instanceof QWActivity);
        openCentre();
        tab(INVITE);
        // Reopening reloads progress from the server: 2 of 10 invited.
        assertEquals("2/10", text("mosdk_facebook_progressBar_text"));
        assertFalse(share.havRedDot(host.top()));
        host.tap("mosdk_facebook_close");
        // checkSnsView is false once the centre is closed.
        assertFalse(share.checkSnsView());

        // share and event pictures still on their way while the other of the two is built: each lands on its
        // own tab. The game sees the centre open and closes it
        for (int[] order : new int[][] {{SHARE, MODEL1}, {MODEL1, SHARE}}) {
            openCentre();
            assertTrue(share.checkSnsView());
            List<Runnable> loads = new ArrayList<>();
            // Picture loads are queued in loads instead of running, so both tabs are built before
            // either picture arrives. reset restores the executor before the queued loads run.
            ShadowPausedAsyncTask.overrideExecutor(loads::add);
            tab(order[0]);
            tab(order[1]);
            ShadowPausedAsyncTask.reset();
            loads.forEach(Runnable::run);
            // Each picture must land on its own tab, not on whichever tab was built last.
            assertTrue(host.waitUntil(5000, this::picturesIn));
            share.closeSnsView();
            host.idle();
            assertFalse(host.top() instanceof QWActivity);
        }

        // a guest is asked to bind first
        GameSdk.shared().login(main());
        host.idle();
        host.tap("mosdk_id_close");
        host.tap("mosdk_id_guest");
        // Waits for the guest's risk notice, a dialog with button1.
        host.waitUntil(5000, () -> GameSdk.shared().getUser().isGuestAccount() && hasView("button1"));
        host.tap("button1"); // the guest's risk notice
        openCentre();
        host.select("mosdk_facebook_bottom_content", 0);
        host.waitUntil(5000, () -> hasView("button1"));
        assertEquals("Bind your account to get the reward.", text("message"));
        host.tap("button1");
        // The bind screen opens once the notice is dismissed.
        host.find("mosdk_id_bind");
    }

    private void openCentre() {
        unity(CENTRE);
        // The centre counts as open only once the footer holds a button, which appears after the
        // server's tiers are in.
        host.waitUntil(5000, () -> hasView("mosdk_facebook_bottom_content")
                && ((ViewGroup) host.find("mosdk_facebook_bottom_content")).getChildCount() > 0);
    }

    private void tab(int position) {
        host.select("mosdk_facebook_header", position);
    }

    private TextView footerButton() {
        return (TextView) ((ViewGroup) host.find("mosdk_facebook_bottom_content")).getChildAt(0);
    }

    private String toast(Runnable action) {
        // Reset so only a toast from this action counts.
        ShadowToast.reset();
        action.run();
        host.waitUntil(5000, () -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The like (1), share (2) or invite (3) tier the server now holds for the logged-in user. */
    private JSONObject tier(String tier) {
        try {
            // Reads the tiers straight from the local test server, for appId 1001 and server s1,
            // as the centre does.
            String reply = ErrorDialogs.INSTANCE.request("POST", true, "127.0.0.1", 18443, "/platform/activity/facebook/activity", "",
                    "appId=1001&userid=" + GameSdk.shared().getUser().getID() + "&serverid=s1");
            return new JSONObject(reply).getJSONObject("data").getJSONObject(tier);
        } catch (Exception e) {
            // Wrapped unchecked so tier can be called inside waitUntil lambdas, which cannot throw
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Claims the activity for the logged-in user: 3001 when the app has claimed it already. */
    private JSONObject activityClaim(String activityId) throws Exception {
        return new JSONObject(ErrorDialogs.INSTANCE.request("POST", true, "127.0.0.1", 18443, "/platform/activity/commonacitvity", "",
                "app=1001&activityId=" + activityId + "&userId=" + GameSdk.shared().getUser().getID()));
    }

    /** Whether every built tab with a picture shows it, its spinner gone. */
    private boolean picturesIn() {
        ViewGroup content = (ViewGroup) host.find("mosdk_facebook_content");
        for (int i = 0; i < content.getChildCount(); i++) {
            ImageView picture = content.getChildAt(i).findViewById(R.id.mosdk_id_ad);
            // A tab without a picture view is skipped. A tab with one needs both its drawable and
            // a hidden spinner.
            if (picture != null && (picture.getDrawable() == null
                    || content.getChildAt(i).findViewById(R.id.mosdk_id_img).getVisibility() == View.VISIBLE)) {
                return false;
            }
        }
        return true;
    }

    private String texts(String group) {
        ViewGroup g = (ViewGroup) host.find(group);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) {
            sb.append(i == 0 ? "" : " ").append(((TextView) g.getChildAt(i)).getText());
        }
        return sb.toString();
    }
}
