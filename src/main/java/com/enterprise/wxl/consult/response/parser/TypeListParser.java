/*
 * Keeps a department list response as raw JSON text in a TokenResult; parse delegates to
 * parseTypeList.
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.TokenResult;

public class TypeListParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parseTypeList(response);
    }

    /**
     * 科室
     */
    public TokenResult parseTypeList(JSONObject response) {
        TokenResult result = new TokenResult();
        // The whole response is kept as text only when "typeList" is present, and success is not
        // set here.
        if (response.containsKey("typeList")) {
            result.token = response.toString();
        }
        return result;
    }
}
