/*
 * Reads one consultation order into an OrderInfoResult; parse delegates to parseOrderInfo, which
 * binds "data" as a single OrderInfoEntity on success or keeps "msg" on failure.
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.OrderInfoResult;
import com.enterprise.wxl.consult.entity.OrderInfoEntity;

public class OrderInfoParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parseOrderInfo(response);
    }

    /**
     * 问诊信息
     */
    public OrderInfoResult parseOrderInfo(JSONObject response) {
        OrderInfoResult result = new OrderInfoResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            // Here "data" is parsed as one object, not an array, so orderInfo holds a single
            // entity.
            result.orderInfo = JSON.parseObject(response.getString("data"), OrderInfoEntity.class);
        } else {
            result.message = response.getString("msg");
        }

        return result;
    }
}
