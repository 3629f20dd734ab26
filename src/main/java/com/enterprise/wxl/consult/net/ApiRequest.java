/*
 * Pairs an OkHttp request with the parser that turns its JSON reply into a result. ApiClient sends
 * the request, and SuccessRunnable applies the parser.
 */
package com.enterprise.wxl.consult.net;

import okhttp3.Request;

import com.enterprise.wxl.consult.response.parser.ResponseParser;

public class ApiRequest {
    private Request request;
    private ResponseParser<?> parser;

    public ApiRequest(Request request, ResponseParser<?> parser) {
        this.request = request;
        this.parser = parser;
    }

    public Request getRequest() {
        return request;
    }

    public ResponseParser<?> getParser() {
        return parser;
    }
}
