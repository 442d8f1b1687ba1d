package com.seldetec.ligyc.ptkj;

import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.KHBillingType;
import com.seldetec.ligyc.host.AppSession;

import org.junit.Test;

public class PriceListTest extends AppSession {
    @Test
    public void priceList() {
        GameSdk sdk = GameSdk.shared();
        System.out.println("DBG billing " + sdk.getBilling(KHBillingType.gp) + " plugins " + java.util.Arrays.toString(sdk.getPluginIds()));
        unity("{\"enSDKOperateType\":\"enOperateType_AG_PriceList\"}");
        System.out.println("DBG trade " + sdk.getTradeListener());
        host.waitFor(3000);
        System.out.println("DBG sent " + sent());
        unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}");
        host.waitFor(5000);
        System.out.println("DBG sent " + sent());
        unity("{\"enSDKOperateType\":\"enOperateType_AG_PriceList\"}");
        host.waitFor(3000);
        System.out.println("DBG sent " + sent());
    }
}
