/*
 * Reduces an order status response to a TimeResult holding a flag and the server time; parse
 * delegates to parseOrderStatus.
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.TimeResult;

/**
 * 问诊状态: 是否完成,超时
 *
 */
public class OrderStatusParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parseOrderStatus(response);
    }

    public TimeResult parseOrderStatus(JSONObject response) {
        TimeResult result = new TimeResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            // flag is true only when "status" inside "data" equals 3. Any other value gives false,
            // and so does a missing one, which reads as 0.
            result.flag = response.getJSONObject("data").getIntValue("status") == 3;

            result.time = response.getLongValue("serverTime");
        } else {
            result.message = response.getString("msg");
        }

        return result;
    }
}
