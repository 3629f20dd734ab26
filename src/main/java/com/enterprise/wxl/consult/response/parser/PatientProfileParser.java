package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.ScaleResult;
import com.enterprise.wxl.consult.entity.ScaleEntity;

/**
 * 查看病人资料
 *
 */
public class PatientProfileParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parsePatientProfile(response);
    }

    /**
     * 病人资料
     */
    public ScaleResult parsePatientProfile(JSONObject response) {
        ScaleResult result = new ScaleResult();
        result.success = response.getBooleanValue("status");
        // On success "data" must hold a "files" object and a "scales" array.
        if (result.success) {
            JSONObject data = response.getJSONObject("data");
            JSONObject files = data.getJSONObject("files");
            // sex, birthDate and secrecy are taken from "files". Missing
            // integer keys read as 0.
            result.sex = files.getIntValue("sex");
            result.birthDate = files.getString("birthDate");
            result.secrecy = files.getIntValue("secrecy");
            result.scales = JSON.parseArray(data.getString("scales"), ScaleEntity.class);
            // hasCertify is read from the top-level response, not from "data".
            result.hasCertify = response.getIntValue("hasCertify");
        } else {
            // On failure the message is stored in errorMsg.
            result.errorMsg = response.getString("msg");
        }
        return result;
    }
}
