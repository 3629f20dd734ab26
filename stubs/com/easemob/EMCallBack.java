// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob;

/**
 * Stand-in for the chat service's client SDK (com.easemob): result callback of login, logout,
 * send and download.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
