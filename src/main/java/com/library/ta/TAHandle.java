/*
 * Wraps a single ThinkingAnalyticsSDK instance in static methods. init must run first to build it
 * from TAConst, after which login, logout, auto-tracking and event calls all go through that
 * instance.
 */
package com.library.ta;

import android.content.Context;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.TDFirstEvent;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TAHandle {

    /**
     * Null until init runs: Get() then returns null and every other method throws
     * NullPointerException.
     */
    private static ThinkingAnalyticsSDK instance;

    public static ThinkingAnalyticsSDK Get() {
        return instance;
    }

    public static void init(Context context) {
        TDConfig config = TDConfig.getInstance(context, TAConst.TA_APP_ID, TAConst.TA_SERVER_URL);
        instance = ThinkingAnalyticsSDK.sharedInstance(config);
    }

    public static void enableAutoTrack() {
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        instance.enableAutoTrack(eventTypeList);
    }

    public static void login(String accountId) {
        instance.login(accountId);
    }

    public static void logout() {
        instance.logout();
    }

    public static void track_new_device() {
        TDFirstEvent event = new TDFirstEvent(TAEvent.NEW_DEVICE, null);
        // Uses the SDK's own device id, not SDKHandle's, as the first-check key.
        event.setFirstCheckId(instance.getDeviceId());
        instance.track(event);
    }

    public static void track(String eventId, JSONObject properties, long time) {
        // Time is taken in seconds and scaled to milliseconds, e.g. 5 becomes 5000, then used to
        // recalibrate the SDK clock for this and later events.
        ThinkingAnalyticsSDK.calibrateTime(time * 1000);
        instance.track(eventId, properties);
    }


    public static String distinct_id(){
        return instance.getDistinctId();
    }
}
