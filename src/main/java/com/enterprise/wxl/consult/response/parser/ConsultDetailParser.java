/*
 * Builds a ConsultDetail for the consultation page from the response's "data" object: product
 * names, consult type tags and the expert's profile fields. parse delegates to parseConsultDetail;
 * success fills every field, and failure fills only the message.
 */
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
            // The product array is walked by index, so productNames keeps the server order and has
            // exactly one slot per entry. An entry without "productName" leaves null in its slot.
            JSONArray array = JSON.parseArray(data.getString("productList"));
            result.productNames = new String[array.size()];
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                result.productNames[i] = object.getString("productName");
            }
            array = JSON.parseArray(data.getString("consultType"));
            // The consultType list is copied into tags as a String array of the same length, so a
            // three-item list gives three tags.
            result.tags = array.toArray(new String[array.size()]);

            // The expert fields come from the nested "consult" object under renamed keys: "logo"
            // becomes avatar, "company" hospital, "degreeString" title and "area" adept.
            JSONObject consult = data.getJSONObject("consult");
            result.avatar = consult.getString("logo");
            result.name = consult.getString("realName");
            result.hospital = consult.getString("company");
            result.title = consult.getString("degreeString");
            result.adept = consult.getString("area");
            result.intro = consult.getString("brief");
            result.id = consult.getIntValue("id");
            result.type = consult.getIntValue("type");
        } else {
            result.message = response.getString("msg");
        }
        return result;
    }
}
