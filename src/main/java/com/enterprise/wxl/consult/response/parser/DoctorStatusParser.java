/*
 * Reads a doctor status response into a DoctorStatusResponse; parse delegates to
 * parseDoctorStatus, which checks for failure first and otherwise copies ids, work state, contact
 * and profile fields out of "data".
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.DoctorStatusResponse;

public class DoctorStatusParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parseDoctorStatus(response);
    }

    public DoctorStatusResponse parseDoctorStatus(JSONObject response) {
        DoctorStatusResponse result = new DoctorStatusResponse();
        result.success = response.getBooleanValue("status");
        if (!result.success) {
            result.message = response.getString("msg");
        } else {
            JSONObject jsonObject = response.getJSONObject("data");
            result.consultId = jsonObject.getIntValue("consultId");
            result.huanxin = jsonObject.getString("huanxin");
            result.workStatus = jsonObject.getIntValue("workStatus");
            result.status = jsonObject.getIntValue("status");
            result.type = jsonObject.getIntValue("type");
            result.mobile = jsonObject.getString("mobile");
            // logo and realName are read only when the key exists, so an absent key leaves null in
            // the result.
            result.logo = jsonObject.containsKey("logo") ? jsonObject.getString("logo") : null;
            result.realName = jsonObject.containsKey("realName") ? jsonObject.getString("realName") : null;
            result.isTryout = jsonObject.getIntValue("isTryout");
            // hasFix comes from the top-level response, unlike the other fields, which come from
            // "data"; a missing key reads as 0.
            result.hasFix = response.getIntValue("hasFix");
            result.address = jsonObject.getString("address");
        }
        return result;
    }
}
