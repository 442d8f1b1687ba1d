/*
 * Carries a share event whose decode copies the serverId and playerId JSON strings into public
 * fields.
 */
package com.library.sdk.event;

import com.plugin.Utils;
import com.plugin.a.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class FBShareEvent extends BaseEvent {
    /**
     * Unlike RechargeEvent, this constructor does not call decode itself.
     */
    public FBShareEvent(JSONObject j) throws JSONException {
        super(j);
    }

    public String serverId;
    public String playerId;

    @Override
    public void decode(JSONObject jsonObject) throws JSONException {
        serverId = Utils.SafeGetString(jsonObject,"serverId");
        playerId = Utils.SafeGetString(jsonObject,"playerId");
    }
}
