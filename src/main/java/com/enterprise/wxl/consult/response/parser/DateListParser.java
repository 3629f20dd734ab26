/*
 * Turns the expert's bookable-time response into a DateListResult; parse delegates to
 * parseDateList, which binds the "data" array to DateEntity items on success and keeps "msg" on
 * failure.
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.DateListResult;
import com.enterprise.wxl.consult.entity.DateEntity;

public class DateListParser extends ResponseParser {

    @Override
    public BaseResult parse(JSONObject response) {
        return parseDateList(response);
    }

    /**
     * 专家可预约时间
     */
    public DateListResult parseDateList(JSONObject response) {
        DateListResult result = new DateListResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            // No count or server time is read, so dates is the only payload and its size is the
            // number of entries.
            result.dates = JSON.parseArray(response.getString("data"), DateEntity.class);
        } else {
            result.message = response.getString("msg");
        }

        return result;
    }
}
