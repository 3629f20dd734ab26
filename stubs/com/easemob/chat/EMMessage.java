// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.chat;

import com.alibaba.fastjson.JSONObject;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the chat service's client SDK (com.easemob): a chat message. Its JSON form on the
 * chat relay is {"type":"TXT|IMAGE|VOICE","from","to","msgId","msgTime","body":{...},
 * "attributes":{"name":"string value",...}}; text bodies carry "message", image bodies "url" and
 * "thumbnailUrl", voice bodies "url" and "length" (seconds).
 */
public class EMMessage {
    /**
     * Only three of the SDK's message types are here. The SDK also has video, location, file and
     * command messages, which this stub can neither build nor read, so fromJson's Type.valueOf
     * throws for them.
     */
    public enum Type {
        TXT, IMAGE, VOICE
    }

    private final Type type;
    private String msgId;
    private long msgTime;
    private String from;
    private String to;
    private MessageBody body;
    private final Map<String, String> attributes = new HashMap<String, String>();

    private EMMessage(Type type) {
        this.type = type;
        msgId = UUID.randomUUID().toString();
        msgTime = System.currentTimeMillis();
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type);
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    /**
     * Unlike the SDK, which also has setAttribute overloads for boolean and int values, this stub
     * keeps every attribute as a string.
     */
    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws EaseMobException {
        String value = attributes.get(name);
        if (value == null) {
            throw new EaseMobException("attribute " + name + " not found");
        }
        return value;
    }

    /**
     * Values are strings here, so the boolean is parsed: "true" in any letter case gives true, and
     * any other stored text gives false rather than the default.
     */
    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("type", type.name());
        json.put("from", from);
        json.put("to", to);
        json.put("msgId", msgId);
        json.put("msgTime", msgTime);
        json.put("body", body == null ? new JSONObject() : body.toJson());
        JSONObject attrs = new JSONObject();
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            if (e.getValue() != null) {
                attrs.put(e.getKey(), e.getValue());
            }
        }
        json.put("attributes", attrs);
        return json;
    }

    /** A received message; file bodies get the local path they are (or will be) stored at. */
    static EMMessage fromJson(JSONObject json) {
        EMMessage message = new EMMessage(Type.valueOf(json.getString("type")));
        message.from = json.getString("from");
        message.to = json.getString("to");
        if (json.getString("msgId") != null) {
            message.msgId = json.getString("msgId");
        }
        if (json.containsKey("msgTime")) {
            message.msgTime = json.getLongValue("msgTime");
        }
        JSONObject body = json.getJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        String url = body.getString("url");
        String name = url == null ? message.msgId : url.substring(url.lastIndexOf('/') + 1);
        switch (message.type) {
            case TXT:
                message.body = new TextMessageBody(body.getString("message"));
                break;
            case IMAGE:
                ImageMessageBody image = new ImageMessageBody(new File(PathUtil.getInstance().getImagePath(), name));
                image.remoteUrl = url;
                image.thumbnailUrl = body.getString("thumbnailUrl") != null ? body.getString("thumbnailUrl") : url;
                message.body = image;
                break;
            case VOICE:
                VoiceMessageBody voice = new VoiceMessageBody(new File(PathUtil.getInstance().getVoicePath(), name),
                        body.getIntValue("length"));
                voice.remoteUrl = url;
                message.body = voice;
                break;
        }
        JSONObject attrs = json.getJSONObject("attributes");
        if (attrs != null) {
            for (String key : attrs.keySet()) {
                message.attributes.put(key, attrs.getString(key));
            }
        }
        return message;
    }
}
