// Stand-in for com.facebook.GraphResponse (Facebook SDK): the raw JSON body of a Graph API answer.
package com.facebook;

public class GraphResponse {

    private final String rawResponse;

    GraphResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public String getRawResponse() {
        return rawResponse;
    }
}
