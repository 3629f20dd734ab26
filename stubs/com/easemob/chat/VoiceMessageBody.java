// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.chat;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

/**
 * Stand-in for the chat service's client SDK (com.easemob): a voice body (file and length in
 * seconds). Sending uploads the file to the chat relay; on receipt the file is fetched before the
 * message is delivered, so the local path exists.
 */
public class VoiceMessageBody extends MessageBody {
    String localUrl;
    String remoteUrl;
    private final int length;

    public VoiceMessageBody(File file, int length) {
        localUrl = file.getAbsolutePath();
        this.length = length;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getLength() {
        return length;
    }

    @Override
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("url", remoteUrl);
        json.put("length", length);
        return json;
    }
}
