package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.PaymentResult;

/**
 * 获取制定的Resource URL
 *
 */
public class ResourceUrlParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parseResourceUrl(response);
    }

    /**
     * 获取制定的Resource URL
     */
    public PaymentResult parseResourceUrl(JSONObject response) {
        PaymentResult result = new PaymentResult();
        result.success = response.getBooleanValue("status");
        // On success "data" must be present.
        if (result.success) {
            JSONObject data = response.getJSONObject("data");
            // The URL goes into downloadUrl and "isUse" goes into type.
            result.downloadUrl = data.getString("url");
            result.type = data.getIntValue("isUse");
        } else {
            // On failure the message is stored in errorMsg.
            result.errorMsg = response.getString("msg");
        }

        return result;
    }

}
