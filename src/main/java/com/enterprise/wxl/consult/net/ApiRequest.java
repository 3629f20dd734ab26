package com.enterprise.wxl.consult.net;

import okhttp3.Request;

import com.enterprise.wxl.consult.response.parser.ResponseParser;

public class ApiRequest {
    private Request request;
    /**
     * Holds the ResponseParser that SuccessRunnable applies to the parsed JSON.
     */
    private ResponseParser<?> endpoint;

    public ApiRequest(Request request, ResponseParser<?> endpoint) {
        this.request = request;
        this.endpoint = endpoint;
    }

    public Request getRequest() {
        return request;
    }

    public ResponseParser<?> getEndpoint() {
        return endpoint;
    }
}
