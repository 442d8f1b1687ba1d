// Stand-in for com.facebook.AccessToken (Facebook SDK): a user id, token, granted permissions and
// expiry. The current token is kept in FacebookSdk.getPreferences(), so it lasts across app starts.
package com.facebook;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final long expires;

    /**
     * Unlike the SDK constructor, this takes no application id and accepts an empty token or user
     * id, which the SDK rejects.
     */
    public AccessToken(String token, String userId, Collection<String> permissions, long expiresMillis) {
        this.token = token;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
        this.expires = expiresMillis;
    }

    public static AccessToken getCurrentAccessToken() {
        SharedPreferences prefs = FacebookSdk.getPreferences();
        String token = prefs.getString("current_token", null);
        if (token == null) return null;
        String permissions = prefs.getString("current_permissions", "");
        return new AccessToken(token, prefs.getString("current_user_id", null),
                permissions.isEmpty() ? Collections.<String>emptySet() : Arrays.asList(permissions.split(",")),
                prefs.getLong("current_expires", 0));
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        SharedPreferences.Editor editor = FacebookSdk.getPreferences().edit();
        if (accessToken == null) {
            editor.remove("current_token").remove("current_user_id").remove("current_permissions").remove("current_expires");
        } else {
            editor.putString("current_token", accessToken.token)
                    .putString("current_user_id", accessToken.userId)
                    .putString("current_permissions", TextUtils.join(",", accessToken.permissions))
                    .putLong("current_expires", accessToken.expires);
        }
        editor.commit();
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    /**
     * Counts the exact expiry instant as expired, while the SDK counts only times after it.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }
}
