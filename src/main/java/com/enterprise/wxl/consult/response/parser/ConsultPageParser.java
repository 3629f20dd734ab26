/*
 * Parses a page of experts for the consultation screen into a ZJConsultListResult; parse delegates
 * to parseConsultPage, which reads the items and total from the "data" object on success or keeps
 * "msg" on failure.
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.ZJConsultListResult;
import com.enterprise.wxl.consult.entity.ZJConsultEntity;

/**
 * 问诊页面信息 —— 包含专家信息
 *
 */
public class ConsultPageParser extends ResponseParser {

    @Override
    public BaseResult parse(JSONObject response) {
        return parseConsultPage(response);
    }

    /**
     * 问诊页面
     */
    public ZJConsultListResult parseConsultPage(JSONObject response) {
        ZJConsultListResult result = new ZJConsultListResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            // Here "data" is an object, so both the item array under "result" and the count come
            // from inside it.
            JSONObject data = response.getJSONObject("data");
            result.consults = JSON.parseArray(data.getString("result"), ZJConsultEntity.class);
            // A missing "totalCount" gives a total of 0.
            result.total = data.getIntValue("totalCount");
        } else {
            result.message = response.getString("msg");
        }
        return result;
    }
}
