/*
 * Delegate whose callbacks all do nothing: onCreate, onActivityResult and onHandle have empty
 * bodies, so handled events produce no action, and GetMessage returns null.
 */
package com.library.sdk.delegate;

import android.content.Intent;
import android.os.Bundle;

import com.plugin.a.BaseDelegate;
import com.plugin.a.BaseHandle;
import com.plugin.i.iEvent;

//特殊接口支付
public class SpecialRecharge extends BaseDelegate {
    public SpecialRecharge(BaseHandle handle) {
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

    }

    @Override
    public String GetMessage() {
        return null;
    }
}
