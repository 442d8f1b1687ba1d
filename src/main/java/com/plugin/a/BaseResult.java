/*
 * Base for results sent to Unity: Get() writes the three enum indices into a new JSON object, then
 * calls decode so subclasses can add their own keys.
 */
package com.plugin.a;

import com.plugin.e.enOperateResult;
import com.plugin.e.enOperateType;
import com.plugin.e.enSDKType;
import com.plugin.i.iEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件返回 - 方式事件构造与子类实现
 * <p>
 * 功能：格式化事件返回
 * 功能：实现Result处理逻辑
 */
public class BaseResult implements iEvent {
    protected enSDKType sdkType;
    protected enOperateType operateType;
    protected enOperateResult operateResult;

    public BaseResult(enSDKType type, enOperateType operate, enOperateResult result) {
        sdkType = type;
        operateType = operate;
        operateResult = result;
    }

    public String Get() {
        JSONObject json = new JSONObject();
        try {
            json.put("enSDKType", sdkType.getIndex());
            json.put("enSDKOperateType", operateType.getIndex());
            json.put("enSDKOperateResult", operateResult.getIndex());
            // decode runs after the base keys, so a subclass writing the same key overwrites them;
            // on JSONException the partly filled object is still returned.
            decode(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void decode(JSONObject json) throws JSONException {}
}
