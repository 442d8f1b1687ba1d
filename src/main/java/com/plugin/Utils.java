/*
 * Static helpers for casting without exceptions, reading required JSON strings, and measuring this
 * process's memory.
 */
package com.plugin;

import android.app.Activity;
import android.app.ActivityManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utils 程序调用工具类
 */
public class Utils {
    /**
     * Returns null for a null input or a wrong type, printing the ClassCastException, so callers
     * must null-check the result.
     */
    public static <T> T SafeCast(Object o, Class<T> clazz) {
        if (o == null)
            return null;
        try {
            return clazz.cast(o);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Fails with a message naming the key and the whole JSON when the key is absent.
     */
    public static String SafeGetString(JSONObject json, String key) throws JSONException {
        if (!json.has(key))
            throw new JSONException("can't find k=" + key + " in json:" + json.toString());
        return json.getString(key);
    }

    public static float GetMemory(Activity context) {
        float result ;
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
            android.os.Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(new int[]{pid});
            // Private dirty memory comes in kilobytes and is divided down to megabytes, e.g. 51200
            // becomes 50.0; any failure returns -1.
            result = memoryInfo[0].getTotalPrivateDirty()/1024.0f;
        }
        catch (Exception e) {
            e.printStackTrace();
            result = -1.0f;
        }
        return result;
    }
}
