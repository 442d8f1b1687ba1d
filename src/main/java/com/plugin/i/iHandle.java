/*
 * Declares the handler contract: permission queries, Activity lifecycle callbacks, and a JSON
 * string message channel. On that channel HandleMessage takes commands, Decode turns JSON into a
 * BaseEvent, and SendMessage or SendException report back.
 */
package com.plugin.i;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.plugin.a.BaseEvent;
import com.plugin.e.enOperateType;

import org.json.JSONException;
import org.json.JSONObject;

// 事件处理接口
public interface iHandle {
    // 注册回调函数
    void RegisterDelegate();
    // 打印获取到的权限信息
    void LogcatUsesPermission();
    // 获取权限
    String[] GetUsesPermission(String tag);
    // Activity生命周期
    void onCreate(Bundle savedInstanceState);
    /**
     * Each lifecycle method mirrors the Activity callback with the same name and parameters.
     */
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onWindowFocusChanged(boolean hasFocus);
    void onNewIntent(Intent intent);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onBackPressed();
    void onConfigurationChanged(Configuration newConfig);
    void onRestart();
    /**
     * permissions uses the C-style array declarator; its type is still String[].
     */
    void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);

    // 自定义统一使用json
    // 根据操作类型获取回调的事件类型
    String GetMessage(enOperateType operateType);
    // 回调消息
    void SendMessage(String msg);
    // 抛出异常
    void SendException(String msg);
    // 处理发来的指令
    void HandleMessage(String msg);
    // 解析json数据到对应事件中
    BaseEvent Decode(JSONObject jsonData) throws JSONException;
}
