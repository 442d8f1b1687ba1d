/*
 * Carries player info: decode fills playerId, name, extra1 and serverId from the JSON keys of the
 * same names through Utils.SafeGetString.
 */
package com.library.sdk.event;

import com.plugin.Utils;
import com.plugin.a.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoEvent extends BaseEvent {
    /**
     * Only forwards j to BaseEvent; this constructor does not call decode itself.
     */
    public UserInfoEvent(JSONObject j) throws JSONException {
        super(j);

    }

    public String playerId;
    public String name;
    public String extra1;
    public String serverId;

    @Override
    public void decode(JSONObject jsonObject) throws JSONException {
        playerId = Utils.SafeGetString(jsonObject,"playerId");
        name =  Utils.SafeGetString(jsonObject,"name");
        extra1 = Utils.SafeGetString(jsonObject,"extra1");
        serverId = Utils.SafeGetString(jsonObject,"serverId");
    }
}
