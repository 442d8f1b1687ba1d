// Stand-in for cn.thinkingdata.android.ThinkingAnalyticsSDK (ThinkingData analytics): nothing is sent;
// every tracked event is kept, in the shape of the SDK's upload record, in the readable list
// `events` ({"#type","#event_name","#time","#distinct_id","#account_id"?,"#first_check_id"?,
// "properties"}). The device id is made once per app install and kept in SharedPreferences; the
// distinct id is the device id; login sets the account id ("#account_id", getLoginId()), logout clears it.
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ThinkingAnalyticsSDK {

    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END, APP_CRASH }

    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    private static volatile long timeOffset;

    /** Events tracked by this instance, oldest first. */
    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** Auto-track types enabled through enableAutoTrack. */
    public final Set<AutoTrackEventType> autoTrackTypes = Collections.synchronizedSet(EnumSet.noneOf(AutoTrackEventType.class));

    private final TDConfig config;
    private final String deviceId;
    private volatile String accountId;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
        SharedPreferences prefs = config.context.getSharedPreferences("thinkingdata_" + config.appId, Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).commit();
        }
        deviceId = id;
    }

    /** One instance per app id (a new one when the application context changes). */
    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        synchronized (instances) {
            ThinkingAnalyticsSDK sdk = instances.get(config.appId);
            if (sdk == null || sdk.config.context != config.context) {
                sdk = new ThinkingAnalyticsSDK(config);
                instances.put(config.appId, sdk);
            }
            return sdk;
        }
    }

    /** Event times are taken as the local clock moved to the given current time. */
    public static void calibrateTime(long timestampMillis) {
        timeOffset = timestampMillis - System.currentTimeMillis();
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
        // Only the types are recorded; unlike the SDK, no install, start, end or crash events are
        // ever tracked automatically.
        autoTrackTypes.addAll(eventTypeList);
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    public void logout() {
        accountId = null;
    }

    public String getLoginId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDistinctId() {
        return deviceId;
    }

    public void track(String eventName, JSONObject properties) {
        record(eventName, properties, null);
    }

    public void track(TDFirstEvent event) {
        record(event.eventName, event.properties, event.firstCheckId == null ? deviceId : event.firstCheckId);
    }

    private void record(String eventName, JSONObject properties, String firstCheckId) {
        try {
            JSONObject e = new JSONObject();
            e.put("#type", "track");
            e.put("#event_name", eventName);
            // "#time" is kept here as epoch milliseconds, while the SDK's upload record carries it
            // as a "yyyy-MM-dd HH:mm:ss.SSS" string.
            e.put("#time", System.currentTimeMillis() + timeOffset);
            e.put("#distinct_id", getDistinctId());
            if (accountId != null) e.put("#account_id", accountId);
            if (firstCheckId != null) e.put("#first_check_id", firstCheckId);
            e.put("properties", properties == null ? new JSONObject() : new JSONObject(properties.toString()));
            events.add(e);
            System.out.println("thinkingdata: " + e);
        } catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
