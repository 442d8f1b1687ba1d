package com.plugin.i;

// 回调接口
public interface iUnityActivity {
    // 回调消息
    void SendMessage(String msg);
    // 抛出异常
    void SendException(String msg);
}
