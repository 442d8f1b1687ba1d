// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google Play services): the
// signed-in account. No id token, since the app's options never call requestIdToken.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;
    private final String email;

    GoogleSignInAccount(String id, String email) {
        this.id = id;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return null;
    }

    public String getEmail() {
        return email;
    }
}
