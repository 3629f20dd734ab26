/*
 * Parses an expert list into a ZJDoctorListResult; parse delegates to parseDoctorPage, which fills
 * the doctor list and total on success or the message on failure.
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.ZJDoctorListResult;
import com.enterprise.wxl.consult.entity.ZJDoctorEntity;

public class DoctorPageParser extends ResponseParser {

    @Override
    public BaseResult parse(JSONObject response) {
        return parseDoctorPage(response);
    }

    /**
     * 专家
     */
    public ZJDoctorListResult parseDoctorPage(JSONObject response) {
        ZJDoctorListResult result = new ZJDoctorListResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            result.doctors = JSON.parseArray(response.getString("data"), ZJDoctorEntity.class);
            // The total is read from the top-level "total" key, not from "totalCount" or from
            // inside "data", because "data" here is the bare array.
            result.total = response.getIntValue("total");
        } else {
            result.message = response.getString("msg");
        }
        return result;
    }
}
