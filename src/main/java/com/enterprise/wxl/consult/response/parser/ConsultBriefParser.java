/*
 * Reads the consultation notice response into an IdListResult holding the offered consult type ids
 * and the brief text; parse delegates to parseConsultBrief.
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.IdListResult;

public class ConsultBriefParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parseConsultBrief(response);
    }

    /**
     * 问诊须知
     */
    public IdListResult parseConsultBrief(JSONObject response) {
        IdListResult result = new IdListResult();
        result.success = response.getBooleanValue("status");
        // Only the success branch fills anything, so on failure message is left unset. On success
        // "data" must contain both "consultType" and a "consult" object.
        if (result.success) {
            JSONObject data = response.getJSONObject("data");
            result.ids = JSON.parseArray(data.getString("consultType"), Integer.class);
            result.note = data.getJSONObject("consult").getString("brief");
        }
        return result;
    }
}
