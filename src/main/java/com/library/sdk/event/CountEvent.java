/*
 * Carries a count event: decode fills eventContent and eventType from the JSON keys of the same
 * names through Utils.SafeGetString.
 */
package com.library.sdk.event;

import com.plugin.Utils;
import com.plugin.a.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class CountEvent extends BaseEvent{
    /**
     * Only passes j to BaseEvent; this class does not call decode itself.
     */
    public CountEvent(JSONObject j) throws JSONException {
        super(j);
    }

    //eventType,  eventContent
    public String eventContent;
    public String eventType;


    @Override
    public void decode(JSONObject jsonObject) throws JSONException {
        eventContent = Utils.SafeGetString(jsonObject, "eventContent");
        eventType  =    Utils.SafeGetString(jsonObject, "eventType");
    }
}
