// Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing 3.x): a local store.
// - Connecting always succeeds. SKU queries are answered from the store listing in catalogue.json
//   (beside this file, loaded as a classpath resource); unknown SKUs are left out, as Play does.
// - A purchase is unpaid (USER_CANCELED) unless a test has called the hook
//   BillingClient.setTestPurchasesPaid(true); then the store records a Purchase (token, order id,
//   SKU, state PURCHASED, original JSON carrying the obfuscated account id, signature = Base64 of
//   SHA-256 over the JSON) and delivers it through the PurchasesUpdatedListener. Buying a SKU that
//   is still owned (not consumed) answers ITEM_ALREADY_OWNED.
// - Owned purchases are kept in the app's SharedPreferences ("billing_stand_in_store");
//   queryPurchases returns them, consumeAsync removes one by token (ITEM_NOT_OWNED if unknown).
// - Asynchronous answers are posted to the main looper, as the real library calls back on the main
//   thread (under Robolectric, idle the main looper to receive them).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class FeatureType {
        public static final String IN_APP_ITEMS_ON_VR = "inAppItemsOnVr";
    }

    private static volatile boolean testPurchasesPaid;

    /** Test hook: true makes every later purchase paid; false (the default) makes it cancelled. */
    public static void setTestPurchasesPaid(boolean paid) {
        testPurchasesPaid = paid;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Does nothing in this stub; in the library, build() throws unless pending purchases were
         * enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private final Context context;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.purchasesListener = listener;
    }

    /**
     * In this stub the connection always succeeds on the next main-loop turn, whereas the library
     * can fail setup or report a lost service.
     */
    public void startConnection(BillingClientStateListener listener) {
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The feature argument is ignored, and every feature is OK once ready, unlike the library,
     * which answers FEATURE_NOT_SUPPORTED for features the device lacks.
     */
    public BillingResult isFeatureSupported(String feature) {
        return ready ? new BillingResult(BillingResponseCode.OK, "") : disconnected();
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        main.post(() -> {
            if (!ready) {
                listener.onSkuDetailsResponse(disconnected(), null);
                return;
            }
            List<SkuDetails> found = new ArrayList<>();
            JSONArray catalogue = catalogue();
            for (String sku : params.skus) {
                for (int i = 0; i < catalogue.length(); i++) {
                    JSONObject entry = catalogue.optJSONObject(i);
                    if (sku.equals(entry.optString("productId")) && entry.optString("type").equals(params.type)) {
                        found.add(new SkuDetails(entry));
                    }
                }
            }
            listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
        });
    }

    /**
     * No purchase screen opens and the activity is ignored: the outcome is decided at once and
     * returned here. The library returns OK once its screen opens and reports a cancel only
     * through onPurchasesUpdated.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult answer;
        Purchase purchase = null;
        String sku = params.skuDetails.getSku();
        if (!ready) {
            answer = disconnected();
        } else if (owns(sku)) {
            answer = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
        } else if (!testPurchasesPaid) {
            answer = new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled the purchase.");
        } else {
            purchase = record(sku, params.obfuscatedAccountId);
            answer = new BillingResult(BillingResponseCode.OK, "");
        }
        List<Purchase> delivered = purchase == null ? null : Collections.singletonList(purchase);
        main.post(() -> purchasesListener.onPurchasesUpdated(answer, delivered));
        return answer;
    }

    /**
     * skuType is ignored, so every stored purchase is returned whatever type is asked for.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) return new Purchase.PurchasesResult(null);
        List<Purchase> owned = new ArrayList<>();
        for (Object entry : store().getAll().values()) {
            owned.add(fromStore((String) entry));
        }
        return new Purchase.PurchasesResult(owned);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        main.post(() -> {
            String token = params.purchaseToken;
            if (!ready) {
                listener.onConsumeResponse(disconnected(), token);
            } else if (token != null && store().contains(token)) {
                store().edit().remove(token).commit();
                listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), token);
            } else {
                listener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user."), token);
            }
        });
    }

    private Purchase record(String sku, String obfuscatedAccountId) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", String.format("GPA.%04d-%04d-%04d-%05d",
                    random.nextInt(10000), random.nextInt(10000), random.nextInt(10000), random.nextInt(100000)));
            json.put("packageName", context.getPackageName());
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            if (obfuscatedAccountId != null) json.put("obfuscatedAccountId", obfuscatedAccountId);
            json.put("quantity", 1);
            json.put("acknowledged", false);
            String originalJson = json.toString();
            // The signature here is a plain SHA-256 digest of the JSON, not Play's RSA signature,
            // so it does not verify against the app's Play key.
            String signature = Base64.encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            JSONObject stored = new JSONObject().put("json", originalJson).put("signature", signature);
            store().edit().putString(json.getString("purchaseToken"), stored.toString()).commit();
            return new Purchase(originalJson, signature);
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean owns(String sku) {
        try {
            for (Object entry : store().getAll().values()) {
                JSONObject json = new JSONObject(new JSONObject((String) entry).getString("json"));
                if (sku.equals(json.optString("productId"))) return true;
            }
            return false;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase fromStore(String entry) {
        try {
            JSONObject stored = new JSONObject(entry);
            return new Purchase(stored.getString("json"), stored.getString("signature"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("billing_stand_in_store", Context.MODE_PRIVATE);
    }

    private static JSONArray catalogue() {
        try (InputStream in = BillingClient.class.getResourceAsStream("catalogue.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("catalogue.json", e);
        }
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }
}
