// Stand-in for com.android.billingclient.api.AccountIdentifiers (Google Play Billing): the obfuscated
// account id given to the billing flow, as recorded in the purchase.
package com.android.billingclient.api;

public class AccountIdentifiers {

    private final String obfuscatedAccountId;

    AccountIdentifiers(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }
}
