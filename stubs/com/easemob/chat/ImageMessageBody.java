// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.chat;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

/**
 * Stand-in for the chat service's client SDK (com.easemob): an image body. Sending uploads the
 * local file to the chat relay and carries its url; on receipt the local path is where
 * downloadFile would store it.
 */
public class ImageMessageBody extends MessageBody {
    String localUrl;
    String remoteUrl;
    String thumbnailUrl;

    public ImageMessageBody(File file) {
        localUrl = file.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("url", remoteUrl);
        json.put("thumbnailUrl", thumbnailUrl);
        return json;
    }
}
