/*
 * Reports a custom behavior event to TAHandle. onHandle logs the event's properties, switches the
 * tracked account when the event is an account login, and then tracks the event with its name,
 * properties and time.
 */
package com.library.sdk.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.library.sdk.event.ReportBehaviorEvent;
import com.library.ta.TAHandle;
import com.plugin.Utils;
import com.plugin.a.BaseDelegate;
import com.plugin.a.BaseHandle;
import com.plugin.i.iEvent;

import org.json.JSONException;

//自定义事件
public class ReportCustomBehavior extends BaseDelegate {

    public ReportCustomBehavior(BaseHandle handle) {
        super(handle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onHandle(iEvent event) throws JSONException {
        ReportBehaviorEvent reportEvent = Utils.SafeCast(event, ReportBehaviorEvent.class);
        // The properties are logged at error level on every call, before any tracking.
        Log.e("ReportCustomBehavior", "onHandle: "+reportEvent.jProperties.toString());
        // For "account_login", logout then login with the event's account_id run before track, so
        // the track call below happens after the account switch.
        if (reportEvent.Equal("account_login")){
            TAHandle.logout();
            TAHandle.login(reportEvent.GetString("account_id"));
        }
        // A JSONException is not caught here and propagates to the caller of onHandle.
        TAHandle.track(reportEvent.Event, reportEvent.jProperties, reportEvent.Time);
    }

    @Override
    public String GetMessage() {
        return null;
    }
}
