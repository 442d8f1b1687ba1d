/*
 * Contract for events that fill their own fields from a JSON object.
 */
package com.plugin.i;

import org.json.JSONException;
import org.json.JSONObject;

public interface iEvent {
    // 解析json值到属性中
    void decode(JSONObject jsonData) throws JSONException;
}
