package com.plugin.a;

import com.plugin.e.enOperateType;
import com.plugin.i.iEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event数据层
 */
public class BaseEvent implements iEvent {
    protected enOperateType operateType;
    protected JSONObject jsonMsg;

    /**
     * The operate type is set before decode so subclasses can read it while decoding.
     */
    public BaseEvent(JSONObject json) throws JSONException {
        // Expects the enum constant's name as a string; an unknown name throws
        // IllegalArgumentException, which HandleMessage reports to Unity.
        setOperateType(Enum.valueOf(enOperateType.class, json.getString("enSDKOperateType")));
        jsonMsg = json;
        decode(json);
    }

    @Override
    public void decode(JSONObject json) throws JSONException {}

    public enOperateType getOperateType() {
        return operateType;
    }

    public void setOperateType(enOperateType operateType) {
        this.operateType = operateType;
    }
}
