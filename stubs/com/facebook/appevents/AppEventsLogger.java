// Stand-in for com.facebook.appevents.AppEventsLogger (Facebook SDK): app events are not sent; they
// are kept, oldest first, in the readable list AppEventsLogger.events.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;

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

    public static void activateApp(Application application) {
        events.add(new AppEvent("fb_mobile_activate_app", null, null));
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        events.add(new AppEvent("fb_mobile_purchase", purchaseAmount, currency.getCurrencyCode()));
    }
}
