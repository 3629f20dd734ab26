/*
 * Reads the fan summary into a CountResult; parse delegates to parseFansInfo, which on success
 * takes the fan count and star level from "data" and on failure sets nothing beyond the false
 * flag.
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.CountResult;

/**
 * 我的粉丝
 *
 */
public class FansInfoParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parseFansInfo(response);
    }

    /**
     * 粉丝信息
     */
    public CountResult parseFansInfo(JSONObject response) {
        CountResult result = new CountResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            JSONObject data = response.getJSONObject("data");
            // fansCount holds the fan count.
            result.fansCount = data.getIntValue("fansCount");
            // A missing star level is stored as -1, which keeps it apart from a real level of 0.
            if (data.containsKey("starLevel")) {
                result.starLevel = data.getIntValue("starLevel");
            } else {
                result.starLevel = -1;
            }
        }
        return result;
    }
}
