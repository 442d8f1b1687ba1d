// Stand-in for com.facebook.appevents.AppEventsLogger (Facebook SDK): app events are not sent; they
// are kept, oldest first, in the readable list AppEventsLogger.events (the app's activation, logged
// when the first of its activities comes to the front after activateApp, and purchases).
package com.facebook.appevents;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {

    public static final class AppEvent {
        public final String name;
        public final BigDecimal valueToSum;
        public final String currency;

        AppEvent(String name, BigDecimal valueToSum, String currency) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.currency = currency;
        }

        @Override
        public String toString() {
            return name + (valueToSum == null ? "" : " " + valueToSum + " " + currency);
        }
    }

    public static final List<AppEvent> events = Collections.synchronizedList(new ArrayList<AppEvent>());

    private AppEventsLogger() {
    }

    /** As the SDK does, watches the application's activities: the first one to come to the front logs the app's activation. */
    public static void activateApp(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean active;

            @Override
            public void onActivityResumed(Activity activity) {
                // Logged once per activateApp call here; the SDK logs it again for each new
                // session after the app comes back from the background.
                if (!active) {
                    active = true;
                    record(new AppEvent("fb_mobile_activate_app", null, null));
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        record(new AppEvent("fb_mobile_purchase", purchaseAmount, currency.getCurrencyCode()));
    }

    private static void record(AppEvent event) {
        events.add(event);
        System.out.println("facebook: event " + event);
    }
}
