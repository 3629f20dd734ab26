// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.chat;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the chat service's client SDK (com.easemob): base of the message bodies. Each body
 * writes and reads its fields in the message's JSON form carried by the chat relay.
 */
public abstract class MessageBody {
    abstract JSONObject toJson();
}
