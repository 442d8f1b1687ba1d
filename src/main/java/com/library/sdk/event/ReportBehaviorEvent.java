/*
 * Carries a behavior report whose decode reads Event, a required Time long and a Properties
 * string, which it parses again into jProperties. Equal, GetString and RemoveString query or edit
 * that parsed state, so decode must run before them.
 */
package com.library.sdk.event;

import com.plugin.Utils;
import com.plugin.a.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportBehaviorEvent extends BaseEvent {

    public String Event;
    public long Time;
    public String Properties;
    public JSONObject jProperties;

    public ReportBehaviorEvent(JSONObject j) throws JSONException {
        super(j);

    }

    @Override
    public void decode(JSONObject msg) throws JSONException {
        Event = Utils.SafeGetString(msg,"Event");
        Time = SafeGetLong(msg, "Time");
        Properties = Utils.SafeGetString(msg,"Properties");
        // Throws JSONException when Properties is not JSON object text.
        jProperties = new JSONObject(Properties);
    }

    public boolean Equal(String e) {
        return Event.equals(e);
    }

    public String GetString(String k) throws JSONException {
        return Utils.SafeGetString(jProperties, k);
    }

    public void RemoveString(String k) {
        // Edits only the parsed jProperties; the Properties string keeps the removed key.
        jProperties.remove(k);
    }

    /**
     * Throws with the key and the whole JSON when k is absent; getLong can still throw on a
     * non-numeric value.
     */
    public static long SafeGetLong(JSONObject jsonObject,String k) throws JSONException {
        if (!jsonObject.has(k)) {
            throw  new JSONException("can't find k="+k + " in json:"+ jsonObject.toString());
        }
        return jsonObject.getLong(k);
    }
}
