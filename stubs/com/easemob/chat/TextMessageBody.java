// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.chat;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the chat service's client SDK (com.easemob): a text body.
 */
public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("message", message);
        return json;
    }
}
