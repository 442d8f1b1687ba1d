// Stand-in for com.facebook.GraphRequest (Facebook SDK): a Graph API request answered by the stand-in
// graph, where the device's account has no friends: "/me/invitable_friends" and "/me/friends" give
// {"data":[]}; any other path, or no valid token, gives a Graph error body. The answer is posted to
// the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    /**
     * Parameters and HTTP method are ignored; the answer depends only on the token and the path.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void executeAsync() {
        String body = answer();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onCompleted(new GraphResponse(body));
        });
    }

    private String answer() {
        try {
            if (accessToken == null || accessToken.isExpired()) {
                return error("An active access token must be used to query information about the current user.", "OAuthException", 2500);
            }
            if ("/me/invitable_friends".equals(graphPath) || "/me/friends".equals(graphPath)) {
                return new JSONObject().put("data", new JSONArray()).toString();
            }
            return error("Unsupported get request.", "GraphMethodException", 100);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String error(String message, String type, int code) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("message", message).put("type", type).put("code", code)).toString();
    }
}
