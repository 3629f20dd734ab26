/*
 * Parses the user's message list into a MessageListResult; parse delegates to parseMessageList,
 * which on success reads the total and the "data" array of MyMessageEntity items and on failure
 * keeps "msg".
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.MessageListResult;
import com.enterprise.wxl.consult.entity.MyMessageEntity;

/**
 * 我的消息
 *
 */
public class MessageListParser extends ResponseParser {

    @Override
    public BaseResult parse(JSONObject response) {
        return parseMessageList(response);
    }

    /**
     * 我的消息
     */
    public MessageListResult parseMessageList(JSONObject response) {
        MessageListResult result = new MessageListResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            // totalCount is read from the top level, beside the "data" array, and is stored apart
            // from the list's own size.
            result.total = response.getIntValue("totalCount");
            result.messages = JSON.parseArray(response.getString("data"), MyMessageEntity.class);
        } else {
            result.message = response.getString("msg");
        }
        return result;
    }
}
