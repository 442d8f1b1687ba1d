/*
 * Checks that a store purchase paid but never finished is sent to the server when the app returns
 * to the front. The test creates an order for the logged-in user on the platform server and pays
 * it through the billing client in test mode, with the order id carried in the purchase. The
 * user's qualification reads 0 at that point. The test then pauses and resumes MainActivity and
 * polls until the qualification reads 1.
 */
package com.seldetec.ligyc.google;

import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.library.MainActivity;
import com.seldetec.ligyc.ErrorDialogs;
import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.host.AppSession;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OwnedPurchaseTest extends AppSession {
    /**
     * Returns the server's raw answer for app 1001, which contains isHaveQualification as 0 or 1.
     */
    private static String qualification(String uid) {
        return ErrorDialogs.INSTANCE.request("POST", true, "127.0.0.1", 18443, "/platform/config/checkUserQualification", "",
                "appId=1001&userid=" + uid);
    }

    @Test
    public void aPaidPurchaseTheStoreStillOwnsIsCheckedWithTheServerWhenTheAppResumes() throws Exception {
        unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}");
        awaitUnity("\"enSDKOperateType\":2,\"enSDKOperateResult\":1");
        String uid = GameSdk.shared().getUser().getID();

        // an order of this user that an earlier run paid in the store but never finished
        String order = new JSONObject(ErrorDialogs.INSTANCE.request("POST", true, "127.0.0.1", 18443, "/platform/a/d", "",
                "userId=" + uid + "&productName=com.seldetec.ligyc.gem60&channel=gp")).getString("orderId");
        // Purchases made in test mode come back paid.
        BillingClient.setTestPurchasesPaid(true);
        BillingClient store = BillingClient.newBuilder(host.app).setListener((result, purchases) -> { }).build();
        store.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult result) { }

            public void onBillingServiceDisconnected() { }
        });
        // Idling lets the connection finish before the product query.
        host.idle();
        List<SkuDetails> sku = new ArrayList<>();
        store.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP)
                .setSkusList(Collections.singletonList("com.seldetec.ligyc.gem60")).build(), (result, list) -> sku.addAll(list));
        host.idle();
        store.launchBillingFlow(main(), BillingFlowParams.newBuilder().setSkuDetails(sku.get(0)).setObfuscatedAccountId(order).build());
        host.idle();
        // Paid in the store but not yet reported, so the server still answers 0.
        assertTrue(qualification(uid).contains("\"isHaveQualification\":0"));

        // the app comes back to the front: the owned purchase goes to the server's check
        host.stack.stream().filter(c -> c.get() instanceof MainActivity).findFirst().orElseThrow().pause().resume();
        // The server check runs off the main thread, so the test polls for up to five seconds.
        assertTrue(host.waitUntil(5000, () -> qualification(uid).contains("\"isHaveQualification\":1")));
    }
}
