package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;

/**
 * response解析器的抽象类
 *
 */
public abstract class ResponseParser<T extends BaseResult> {
    /**
     * 解析返回的JSON串
     *
     * @param response JSON串
     * @return 解析结果
     */
    public abstract T parse(JSONObject response);
}
