package com.seldetec.ligyc.ptkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.seldetec.ligyc.ErrorDialogs;
import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.host.AppSession;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class RechargeTest extends AppSession {
    /**
     * Its playerId and serverId match the UserInfo message sent later.
     */
    private static final String RECHARGE = "{\"enSDKOperateType\":\"enOperateType_AG_Recharge\",\"productID\":\"com.seldetec.ligyc.gem60\","
            + "\"serverId\":\"s1\",\"playerId\":\"p1\",\"extra1\":\"e1\",\"extra2\":\"e2\"}";
    /**
     * Operate type 6 answers, with result 1 for success and 2 for failure, compared as the whole
     * line Unity receives.
     */
    private static final String OK = "GameManager.ReceiveMsgFromSDK {\"enSDKType\":8,\"enSDKOperateType\":6,\"enSDKOperateResult\":1}";
    private static final String FAIL = "GameManager.ReceiveMsgFromSDK {\"enSDKType\":8,\"enSDKOperateType\":6,\"enSDKOperateResult\":2}";

    @Test
    public void rechargeNeedsTheRoleThenBuysInTheStoreChecksWithServerConsumesAndReports() {
        unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}");
        awaitUnity("\"enSDKOperateType\":2,\"enSDKOperateResult\":1");
        unity("{\"enSDKOperateType\":\"enOperateType_AG_PriceList\"}");
        awaitUnity("\"enSDKOperateType\":12,\"enSDKOperateResult\":1");

        // no UserInfo yet: the 300407 failure
        UnityPlayer.messages.clear();
        unity(RECHARGE);
        // Messages were cleared just before, so the message found is this recharge's answer.
        assertEquals(FAIL, awaitUnity("\"enSDKOperateType\":6"));

        unity("{\"enSDKOperateType\":\"enOperateType_AG_UserInfo\",\"playerId\":\"p1\",\"name\":\"Hero\",\"serverId\":\"s1\",\"extra1\":\"\"}");
        // wyzf off; the record switch stays on: the server has no paid order of this user, so Google Play
        setting("mosdk_gppackage_tpt_enable", "N");

        // the store answers unpaid
        UnityPlayer.messages.clear();
        unity(RECHARGE);
        assertEquals(FAIL, awaitUnity("\"enSDKOperateType\":6"));

        // paid: checked with the server, consumed, OK to Unity, billing.end to AppsFlyer and Facebook
        BillingClient.setTestPurchasesPaid(true);
        UnityPlayer.messages.clear();
        unity(RECHARGE);
        assertEquals(OK, awaitUnity("\"enSDKOperateType\":6"));
        String uid = GameSdk.shared().getUser().getID();
        // Asks the server directly with the current user's id; isHaveQualification 1 means it now
        // holds a paid order for that user.
        String record = ErrorDialogs.INSTANCE.request("POST", true, "127.0.0.1", 18443, "/platform/config/checkUserQualification", "",
                "appId=1001&userid=" + uid);
        assertTrue(record, record.contains("\"isHaveQualification\":1"));
        assertTrue(host.waitUntil(5000, () -> host.app.getSharedPreferences("billing_stand_in_store", Context.MODE_PRIVATE).getAll().isEmpty()));
        // The event list is the failure message, so a miss shows what was logged.
        assertTrue(AppsFlyerLib.getInstance().events.toString(), AppsFlyerLib.getInstance().events.stream().anyMatch(e ->
                e.name.equals("af_purchase") && "com.seldetec.ligyc.gem60".equals(e.values.get("af_content_id"))
                        && "gp".equals(e.values.get("af_content_type"))));
        assertTrue(AppEventsLogger.events.toString(), AppEventsLogger.events.stream().anyMatch(e ->
                e.name.equals("fb_mobile_purchase") && "USD".equals(e.currency)));
    }
}
