/*
 * Runs on the main thread; the result is null after a network or parse failure.
 */
package com.enterprise.wxl.consult.net;

public interface ResultCallback<T> {
    void onResult(T result);
}
