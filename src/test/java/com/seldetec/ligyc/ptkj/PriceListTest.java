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
        System.out.println("DBGT 1 " + System.currentTimeMillis());
        awaitUnity(FAIL);
        System.out.println("DBGT 2 " + System.currentTimeMillis());
        host.waitFor(1500);
        System.out.println("DBGT 3 " + System.currentTimeMillis());
        int failures = sent().size();
        System.out.println("DBGT 4 " + System.currentTimeMillis());
        host.waitFor(1500);
        System.out.println("DBGT 5 " + System.currentTimeMillis());
        assertEquals(failures, sent().size());
        System.out.println("DBGT 6 " + System.currentTimeMillis());
        assertTrue(failures <= 2); // the product and the discount request each report theirs

        unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}");
        System.out.println("DBGT 7 " + System.currentTimeMillis());
        awaitUnity("\"enSDKOperateType\":2,\"enSDKOperateResult\":1");
        System.out.println("DBGT 8 " + System.currentTimeMillis());

        // game level 0: the server's list, priced by the store
        UnityPlayer.messages.clear();
        System.out.println("DBGT 9 " + System.currentTimeMillis());
        unity(PRICE_LIST);
        System.out.println("DBGT 10 " + System.currentTimeMillis());
        assertEquals("GameManager.ReceiveMsgFromSDK " + OK, awaitUnity("\"enSDKOperateType\":12"));
        System.out.println("DBGT 11 " + System.currentTimeMillis());

        // another game level: the bundled haiwan_products.json, no server needed
        Field level = AasClient.class.getDeclaredField("gameLevel");
        System.out.println("DBGT 12 " + System.currentTimeMillis());
        level.setAccessible(true);
        System.out.println("DBGT 13 " + System.currentTimeMillis());
        level.set(GameSdk.shared().aasClient, 1);
        System.out.println("DBGT 14 " + System.currentTimeMillis());
        server.stop();
        System.out.println("DBGT 15 " + System.currentTimeMillis());
        UnityPlayer.messages.clear();
        System.out.println("DBGT 16 " + System.currentTimeMillis());
        unity(PRICE_LIST);
        System.out.println("DBGT 17 " + System.currentTimeMillis());
        assertEquals("GameManager.ReceiveMsgFromSDK " + OK, awaitUnity("\"enSDKOperateType\":12"));
        System.out.println("DBGT 18 " + System.currentTimeMillis());
    }
}
