/*
 * Immutable pair of HTTP status code and response body. The no-argument form, with status 0, is
 * what HttpReader returns when a request could not be built or sent.
 */
package com.valdaza.apps.goo.im.util;

public final class HttpResult {
    private String body = "";
    private int statusCode = 0;

    public HttpResult() {
        this.statusCode = 0;
        this.body = "";
    }

    public HttpResult(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final String getBody() {
        return this.body;
    }
}
