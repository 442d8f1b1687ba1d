// Stand-in for com.facebook.HttpMethod (Facebook SDK).
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET here; the SDK's enum also has POST and DELETE.
     */
    GET
}
