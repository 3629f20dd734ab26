/*
 * Parses a page of past scale assessments into a ScaleHistoryResult; parse delegates to
 * parseScaleHistory, which on success reads the total and the entries from the "data" object.
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.ScaleHistoryResult;
import com.enterprise.wxl.consult.entity.ScaleHistoryEntity;

/**
 * 量表评估历史
 *
 */
public class ScaleHistoryParser extends ResponseParser {

    @Override
    public BaseResult parse(JSONObject response) {
        return parseScaleHistory(response);
    }

    /**
     * 量表历史评估记录
     */
    public ScaleHistoryResult parseScaleHistory(JSONObject response) {
        ScaleHistoryResult result = new ScaleHistoryResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            // Here "data" is an object wrapping the page: "totalCount" gives the total and
            // "result" the array bound to ScaleHistoryEntity items. A missing total reads as 0.
            JSONObject data = response.getJSONObject("data");
            result.total = data.getIntValue("totalCount");
            result.histories = JSON.parseArray(data.getString("result"), ScaleHistoryEntity.class);
        } else {
            // On failure the message is stored in errorMsg.
            result.errorMsg = response.getString("msg");
        }

        return result;
    }
}
