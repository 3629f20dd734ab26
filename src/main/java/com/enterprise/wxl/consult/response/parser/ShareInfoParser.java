package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.UserInfoResult;

/**
 * 分享信息
 *
 */
public class ShareInfoParser extends ResponseParser {
    /**
     * Share info is returned in a UserInfoResult rather than a result class of its own.
     */
    @Override
    public BaseResult parse(JSONObject response) {
        return parseShareInfo(response);
    }

    /**
     * 分享信息
     */
    public UserInfoResult parseShareInfo(JSONObject response) {
        UserInfoResult result = new UserInfoResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            // Title, description and link are stored in title, description and url, so callers must
            // read them from those fields.
            result.title = response.getString("shareTitle");
            result.description = response.getString("shareDes");
            result.url = response.getString("url");
        } else {
            result.message = response.getString("msg");
        }
        return result;
    }
}
