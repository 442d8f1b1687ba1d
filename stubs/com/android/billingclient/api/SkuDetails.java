// Stand-in for com.android.billingclient.api.SkuDetails (Google Play Billing): one store listing entry,
// read from its JSON (an entry of catalogue.json).
package com.android.billingclient.api;

import org.json.JSONObject;

public class SkuDetails {

    final JSONObject json;

    SkuDetails(JSONObject json) {
        this.json = json;
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public String getPriceCurrencyCode() {
        return json.optString("price_currency_code");
    }

    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }
}
