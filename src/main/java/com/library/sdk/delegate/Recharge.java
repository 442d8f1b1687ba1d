/*
 * Forwards a payment request to the SDK handle. onHandle casts the incoming event to RechargeEvent
 * and the shared handle to SDKHandle, then passes the event to doPay. The lifecycle hooks do
 * nothing.
 */
package com.library.sdk.delegate;

import android.content.Intent;
import android.os.Bundle;

import com.library.sdk.SDKHandle;
import com.library.sdk.event.RechargeEvent;
import com.plugin.Utils;
import com.plugin.a.BaseDelegate;
import com.plugin.a.BaseHandle;
import com.plugin.i.iEvent;

//支付
public class Recharge extends BaseDelegate {

    public Recharge(BaseHandle handle) {
        super(handle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onHandle(iEvent event) {
        // The whole RechargeEvent is handed over, so the order details it holds are read by doPay,
        // not here.
        RechargeEvent rEvent = Utils.SafeCast(event,RechargeEvent.class);
        SDKHandle handle = Utils.SafeCast(mHandle,SDKHandle.class);
        handle.doPay(rEvent);
    }

    @Override
    public String GetMessage() {
        return null;
    }
}
