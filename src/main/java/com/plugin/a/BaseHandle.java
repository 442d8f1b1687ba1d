/*
 * Routes JSON messages from Unity to per-operation delegates and forwards activity callbacks to
 * them. The constructor builds the delegate map and calls RegisterDelegate(). HandleMessage
 * decodes each message into a BaseEvent, looks up the delegate by operate type and calls onHandle,
 * reporting failures through SendException. Two permission helpers read the app's requested
 * permissions.
 */
package com.plugin.a;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.util.Log;

import com.plugin.Utils;
import com.plugin.e.enOperateType;
import com.plugin.i.iDelegate;
import com.plugin.i.iHandle;
import com.plugin.i.iUnityActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handel实际业务逻辑层
 * <p>
 * 功能：控制Acitivity的生命周期
 * 功能：解析消息实体；调用消息实体的业务逻辑
 * 功能：代理实现父类方法 + 继承父类方法
 */
public abstract class BaseHandle implements iHandle {

    protected iUnityActivity iUnity;
    protected Activity unityActivity;
    /**
     * One delegate per operate type; a second registration for the same type replaces the first,
     * and HashMap order means callbacks reach delegates in no fixed order.
     */
    protected HashMap<enOperateType, iDelegate> delegates;

    public Activity GetUnityActivity(){
        return this.unityActivity;
    }

    /**
     * 构造函数
     */
    public BaseHandle(iUnityActivity activity) {
        iUnity = activity;
        // Null when the iUnityActivity is not an Activity; the permission methods then fail inside
        // their try and log instead of crashing.
        unityActivity = Utils.SafeCast(iUnity, Activity.class);
        delegates = new HashMap<>();
        // RegisterDelegate() runs inside the base constructor, before subclass field initializers,
        // so it can rely only on the three fields set above.
        RegisterDelegate();
    }

    @Override
    public BaseEvent Decode(JSONObject json) throws JSONException {
        // Subclasses may override to return a richer event; returning null makes HandleMessage
        // report a failure.
        return new BaseEvent(json);
    }

    @Override
    public void HandleMessage(String message) {
        // An empty message is dropped without any report; a null one throws here.
        if (message.isEmpty()) {
            return;
        }
        try {
            BaseEvent event = Decode(new JSONObject(message));
            if (event != null) {
                enOperateType operate = event.getOperateType();
                iDelegate delegate = delegates.get(operate);
                // A message whose operate type has no registered delegate is ignored silently.
                if (delegate != null) {
                    delegate.onHandle(event);
                }
            } else
                SendException("HandleMessage: fail - " + message);
        } catch (JSONException | IllegalArgumentException e) {
            // Bad JSON, a missing enSDKOperateType key or an unknown enum name all end here and
            // are reported to Unity; the same two exception types thrown by a delegate are caught
            // too.
            e.printStackTrace();
            SendException("HandleMessage:"+e.getMessage());
        }
    }

    @Override
    public void SendMessage(String message) {
        iUnity.SendMessage(message);
    }

    @Override
    public void SendException(String message) {
        iUnity.SendException(message);
    }

    @Override
    public String GetMessage(enOperateType operate) {
        iDelegate delegate = delegates.get(operate);
        if (delegate!= null) {
            return delegate.GetMessage();
        }
        // Unknown operate types yield an empty string plus a warning.
        Log.w("BaseHandle", "GetMessage: operate does't support - " +operate);
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        for (Map.Entry<enOperateType, iDelegate> entry : delegates.entrySet()) {
            // Delegates that are not BaseDelegate get null from SafeCast, which prints the cast
            // failure, and are skipped.
            BaseDelegate delegate = Utils.SafeCast(entry.getValue(), BaseDelegate.class);
            if (delegate != null) {
                delegate.onCreate(savedInstance);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Map.Entry<enOperateType, iDelegate> entry : delegates.entrySet()) {
            BaseDelegate delegate = Utils.SafeCast(entry.getValue(), BaseDelegate.class);
            if (delegate != null) {
                delegate.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void LogcatUsesPermission() {
        String tag = getClass().getName();
        try {
            PackageManager packageManager = unityActivity.getPackageManager();
            PackageInfo pinfo = packageManager.getPackageInfo(unityActivity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            String[] permissions = pinfo .requestedPermissions;//获取到所有的权限
            // One try wraps the whole loop, so the first failing permission, for example one the
            // system does not define, stops logging for the rest.
            for (String p : permissions){
                PermissionInfo permissionInfo = packageManager.getPermissionInfo(p, 0);
                PermissionGroupInfo permissionGroup = packageManager.getPermissionGroupInfo(permissionInfo.group, 0);
                String Desc = permissionInfo.loadDescription(packageManager).toString();
                Log.i(tag,"========================");
                Log.i(tag,"Permission :"+p);
                Log.i(tag,"Group Label :"+permissionInfo.group);
                Log.i(tag,"Group Label :"+permissionGroup.loadLabel(packageManager).toString());
                Log.i(tag,"Description :"+Desc);
                Log.i(tag,"========================");
            }
        }catch (Exception e){
            Log.e(tag,"RequestUsesPermission: "+e.toString());
        }
    }

    @Override
    public String[] GetUsesPermission(String groupLabel) {
        String tag = getClass().getName();
        List<String> listPermission = new ArrayList<>();
        try {
            PackageManager packageManager = unityActivity.getPackageManager();
            PackageInfo pinfo = packageManager.getPackageInfo(unityActivity.getPackageName(),PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests none; the loop then throws,
            // the catch logs it, and an empty array is returned.
            String[] permissions = pinfo .requestedPermissions;//获取到所有的权限
            for (String p : permissions){
                PermissionInfo permissionInfo = packageManager.getPermissionInfo(p, 0);
                // An empty groupLabel selects every permission; otherwise the group name must
                // match exactly.
                if (groupLabel.isEmpty() || groupLabel.equals(permissionInfo.group)){
                    listPermission.add(p);
                }
            }
        }catch (Exception e){
            // Permissions gathered before a failure are still returned.
            Log.e(tag,e.toString());
        }
        return listPermission.toArray(new String[0]);
    }
}
