/*
 * Carries a login outcome back to Unity. The two constructors fill the shared string fields in
 * different ways, and decode then writes seven of them as JSON keys after BaseResult.Get() has
 * written the three enum indices. Fields that decode does not write, such as deviceId, guid or
 * age, stay on the object and are not sent.
 */
package com.library.sdk.result;

import com.library.sdk.SDKHandle;
import com.plugin.a.BaseResult;
import com.plugin.e.enOperateResult;
import com.plugin.e.enOperateType;
import com.plugin.e.enSDKType;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult extends BaseResult {

    protected String accountId, userId, sessionId, channelType, cpext, hash, language, deviceId, packageName,
            timeStamp, guid, channelVersion, packageId, age, realNameStatus, distinct_id;

    public LoginResult(enSDKType type, enOperateType operate, enOperateResult result, String userId, String sessionId,
                       String timeStamp, String cpext, String guid, String channelType, String channelVersion, String packageId, String age, String realNameStatus, String distinct_id) {
        super(type, operate, result);
        // Builds the account id from channel and user, e.g. channelType "a" and userId "42" give
        // "a-42".
        accountId = channelType + "-" + userId;
        deviceId = SDKHandle.GetDeviceID();
        // Needs UnityPlayer.currentActivity to be set; when it is null this line throws a
        // NullPointerException.
        packageName = UnityPlayer.currentActivity.getPackageName();
        hash = "997";
        language = "";
        this.userId = userId;
        this.sessionId = sessionId;
        this.timeStamp = timeStamp;
        this.cpext = "test";
        this.guid = guid;
        this.channelType = channelType;
        this.channelVersion = channelVersion;
        this.packageId = packageId;
        this.age = age;
        this.realNameStatus = realNameStatus;
        this.distinct_id = distinct_id;
    }

    /**
     * Takes accountId and language from the caller and stores cpext in hash; deviceId, packageName
     * and the other extra fields stay null.
     */
    public LoginResult(enSDKType type, enOperateType operate, enOperateResult result, String accountId, String userId,
                       String sessionId, String language, String channelType, String cpext) {
        super(type, operate, result);
        this.userId = userId;
        this.sessionId = sessionId;
        this.channelType = channelType;
        this.hash = cpext;
        this.accountId = accountId;
        this.language = language;
    }

    @Override
    public void decode(JSONObject json) throws JSONException {
        super.decode(json);
        json.put("userid", userId);
        json.put("accountid", accountId);
        json.put("sessionid", sessionId);
        json.put("hash", hash);
        json.put("language", language);
        json.put("channelType", channelType);
        // The cpext key is filled from hash, which the second constructor sets from its cpext
        // argument.
        json.put("cpext", hash);
    }
}
