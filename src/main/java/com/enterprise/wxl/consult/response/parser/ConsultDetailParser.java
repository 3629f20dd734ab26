package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.ConsultDetail;

/**
 * 问诊页面信息 —— 包含专家信息
 *
 */
public class ConsultDetailParser extends ResponseParser {

    @Override
    public BaseResult parse(JSONObject response) {
        return parseConsultDetail(response);
    }

    /**
     * 问诊
     */
    public ConsultDetail parseConsultDetail(JSONObject response) {
        ConsultDetail result = new ConsultDetail();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            JSONObject data = response.getJSONObject("data");
            // Only "productName" is kept from each product, in array order. An empty list gives a
            // zero-length array.
            JSONArray array = JSON.parseArray(data.getString("productList"));
            result.photos = new String[array.size()];
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                result.photos[i] = object.getString("productName");
            }
            array = JSON.parseArray(data.getString("consultType"));
            // The elements are copied as they were parsed, so each "consultType" entry must be a
            // JSON string for the copy into a String array to succeed.
            result.tags = array.toArray(new String[array.size()]);

            // The "consult" object must be present. Its missing integer keys read as 0.
            JSONObject d = data.getJSONObject("consult");
            result.avatar = d.getString("logo");
            result.name = d.getString("realName");
            result.hospital = d.getString("company");
            result.title = d.getString("degreeString");
            result.adept = d.getString("area");
            result.intro = d.getString("brief");
            result.id = d.getIntValue("id");
            result.type = d.getIntValue("type");
        } else {
            result.message = response.getString("msg");
        }
        return result;
    }
}
