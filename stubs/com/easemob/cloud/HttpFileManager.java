// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.cloud;

import android.content.Context;

/**
 * Stand-in for the chat service's client SDK (com.easemob): file transfer setup. The app only
 * constructs it; transfers go through EMChatManager.downloadFile and the chat relay.
 */
public class HttpFileManager {
    public HttpFileManager(Context context, String storageUrl) {
    }
}
