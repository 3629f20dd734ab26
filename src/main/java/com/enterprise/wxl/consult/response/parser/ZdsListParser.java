/*
 * Turns the registered-expert search response into a ZDSListResult; parse delegates to
 * parseZdsList, which on success reads the total and the "data" array of ZDSListEntity items and
 * on failure keeps "msg".
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.ZDSListResult;
import com.enterprise.wxl.consult.entity.ZDSListEntity;

/**
 * 注册专家搜索结果
 *
 */
public class ZdsListParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parseZdsList(response);
    }

    /**
     * 搜索
     */
    public ZDSListResult parseZdsList(JSONObject response) {
        ZDSListResult result = new ZDSListResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            // The total comes from the top-level "total" key, beside the array, and reads as 0
            // when absent.
            result.total = response.getIntValue("total");
            result.items = JSON.parseArray(response.getString("data"), ZDSListEntity.class);
        } else {
            result.message = response.getString("msg");
        }
        return result;
    }
}
