// Stand-in for com.facebook.Profile (Facebook SDK): the profile of the logged-in user, present while
// there is a current access token.
package com.facebook;

public final class Profile {

    private Profile() {
    }

    public static Profile getCurrentProfile() {
        // The SDK's cached profile can still be null while a token exists.
        return AccessToken.getCurrentAccessToken() == null ? null : new Profile();
    }
}
