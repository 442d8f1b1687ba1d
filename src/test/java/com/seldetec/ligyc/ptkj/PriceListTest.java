package com.seldetec.ligyc.ptkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.aas.AasClient;
import com.seldetec.ligyc.host.AppSession;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.lang.reflect.Field;

public class PriceListTest extends AppSession {
    private static final String PRICE_LIST = "{\"enSDKOperateType\":\"enOperateType_AG_PriceList\"}";
    private static final String FAIL = "{\"enSDKType\":8,\"enSDKOperateType\":12,\"enSDKOperateResult\":2}";
    private static final String OK = "{\"enSDKType\":8,\"enSDKOperateType\":12,\"enSDKOperateResult\":1,"
            + "\"com.seldetec.ligyc.gem60\":\"$0.99\",\"com.seldetec.ligyc.gem300\":\"$4.99\",\"com.seldetec.ligyc.gem980\":\"$14.99\"}";

    @Test
    public void priceListFailsBeforeLoginOnceThenComesFromServerOrBundledListWithStorePrices() throws Exception {
        // asked before login: the Fail result, and no retry that repeats it for ever
        unity(PRICE_LIST);
        awaitUnity(FAIL);
        // The count is taken after 1.5 s; another 1.5 s must add nothing.
        host.waitFor(1500);
        int failures = sent().size();
        host.waitFor(1500);
        assertEquals(failures, sent().size());
        assertTrue(failures <= 2); // the product and the discount request each report theirs

        unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}");
        awaitUnity("\"enSDKOperateType\":2,\"enSDKOperateResult\":1");

        // game level 0: the server's list, priced by the store
        UnityPlayer.messages.clear();
        unity(PRICE_LIST);
        // The whole message must match: product order and prices included.
        assertEquals("GameManager.ReceiveMsgFromSDK " + OK, awaitUnity("\"enSDKOperateType\":12"));

        // another game level: the bundled haiwan_products.json, no server needed
        Field level = AasClient.class.getDeclaredField("gameLevel");
        level.setAccessible(true);
        level.set(GameSdk.shared().aasClient, 1);
        // With the server down, only the bundled list can answer; the same OK shows it carries the
        // same products and store prices.
        server.stop();
        // Cleared, so the reply found is the one to this request.
        UnityPlayer.messages.clear();
        unity(PRICE_LIST);
        assertEquals("GameManager.ReceiveMsgFromSDK " + OK, awaitUnity("\"enSDKOperateType\":12"));
    }
}
