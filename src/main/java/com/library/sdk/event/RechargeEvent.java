/*
 * Carries a recharge request: the constructor passes the JSON to BaseEvent and then calls decode,
 * so the five string fields are filled once construction finishes.
 */
package com.library.sdk.event;

import com.plugin.Utils;
import com.plugin.a.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeEvent extends BaseEvent {
    public RechargeEvent(JSONObject j) throws JSONException {
        super(j);

        // Any JSONException from decode propagates out of the constructor.
        decode(j);
    }

    public String serverId;

    public String productID;
    public String extra1;
    public String extra2;
    public String playerId;

    @Override
    public void decode(JSONObject jsonObject) throws JSONException {
        serverId = Utils.SafeGetString(jsonObject,"serverId");
        productID = Utils.SafeGetString(jsonObject,"productID");
        extra1 = Utils.SafeGetString(jsonObject,"extra1");
        extra2 = Utils.SafeGetString(jsonObject,"extra2");
        playerId = Utils.SafeGetString(jsonObject,"playerId");
    }
}
