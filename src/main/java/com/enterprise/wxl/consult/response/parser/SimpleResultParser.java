/*
 * Reduces a generic response to a MessageResult with a success flag and an optional message; parse
 * delegates to parseSimpleResult.
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.MessageResult;

/**
 * 通用
 *
 */
public class SimpleResultParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parseSimpleResult(response);
    }

    public MessageResult parseSimpleResult(JSONObject response) {
        MessageResult result = new MessageResult();
        result.success = response.getBooleanValue("status");
        // The message goes into message2. It is always taken on failure, but on success only when
        // "msg" is present, so a success without "msg" leaves message2 unset.
        if (!result.success) {
            result.message2 = response.getString("msg");
        } else if (response.containsKey("msg")) {
            result.message2 = response.getString("msg");
        }
        return result;
    }
}
