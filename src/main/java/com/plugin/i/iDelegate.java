/*
 * Callback contract that pairs an event type name with the handler for that decoded event.
 */
package com.plugin.i;

import org.json.JSONException;

public interface iDelegate {
    // 获取回调的事件类型
    String GetMessage();
    // 回调函数
    void onHandle(iEvent arg) throws JSONException;
}
