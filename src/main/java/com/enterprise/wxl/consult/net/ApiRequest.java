package com.enterprise.wxl.consult.net;

import b.aw;

import com.enterprise.wxl.consult.response.parser.ResponseParser;

public class ApiRequest {
    private aw request;
    /**
     * Holds the ResponseParser that SuccessRunnable applies to the parsed JSON.
     */
    private ResponseParser<?> endpoint;

    public ApiRequest(aw request, ResponseParser<?> endpoint) {
        this.request = request;
        this.endpoint = endpoint;
    }

    public aw getRequest() {
        return request;
    }

    public ResponseParser<?> getEndpoint() {
        return endpoint;
    }
}
