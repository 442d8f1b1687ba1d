// Stand-in for com.appsflyer.AppsFlyerLib (AppsFlyer attribution and event logging): nothing is sent;
// the dev key and listener given to init, whether start ran, and every logged event with its values
// (readable list `events`, oldest first) are kept on the single instance.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    public static final class Event {
        public final String name;
        /** A copy of the values logged; empty when none were given. */
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values == null ? Collections.<String, Object>emptyMap() : Collections.unmodifiableMap(new HashMap<>(values));
        }

        @Override
        public String toString() {
            return name + " " + values;
        }
    }

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    public volatile String devKey;
    public volatile AppsFlyerConversionListener conversionListener;
    public volatile boolean started;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
        return this;
    }

    public void start(Context context) {
        // Only marks the instance started; the conversion listener is never called, while the SDK
        // reports attribution data after start.
        started = true;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new Event(eventName, eventValues));
        System.out.println("appsflyer: event " + eventName + " " + eventValues);
    }
}
