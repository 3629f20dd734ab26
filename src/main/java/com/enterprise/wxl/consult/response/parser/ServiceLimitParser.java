/*
 * Reads the consultation service period into a StatusResult; parse delegates to parseServiceLimit,
 * which keeps "msg" on both branches and, on success, also reads the limit flag and times.
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.StatusResult;

/**
 * 问诊服务期限信息
 *
 */
public class ServiceLimitParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parseServiceLimit(response);
    }

    /**
     * 问诊服务期限信息
     */
    public StatusResult parseServiceLimit(JSONObject response) {
        StatusResult result = new StatusResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            result.message = response.getString("msg");
            result.flag = response.getBooleanValue("limit");
            // The times are read only when "limit" is false or missing. startTime comes from
            // "beginTime" and endTime from "serverTime".
            if (!result.flag) {
                result.startTime = response.getLong("beginTime");
                result.endTime = response.getLong("serverTime");
            }
        } else {
            result.message = response.getString("msg");
        }
        return result;
    }
}
