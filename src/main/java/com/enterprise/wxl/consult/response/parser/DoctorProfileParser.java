/*
 * Builds a DoctorDetailResult for an expert's detail view; parse delegates to parseDoctorProfile,
 * which on success reads two lists and the expert's own fields, and on failure reads only the
 * message.
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.DoctorDetailResult;
import com.enterprise.wxl.consult.entity.DoctorInfoConsult;
import com.enterprise.wxl.consult.entity.DoctorInfoProduct;

/**
 * 查看专家详情
 *
 */
public class DoctorProfileParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parseDoctorProfile(response);
    }

    /**
     * 专家详情
     */
    public DoctorDetailResult parseDoctorProfile(JSONObject response) {
        DoctorDetailResult result = new DoctorDetailResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            // The product list, the consult list and the "consult" object sit at the top level of
            // the response, beside "status", not under "data".
            result.productDoctors = JSON.parseArray(response.getString("productList"), DoctorInfoProduct.class);
            result.consultDoctors = JSON.parseArray(response.getString("consultList"), DoctorInfoConsult.class);
            // A success response must carry a "consult" object, because its fields are read
            // without a presence check.
            JSONObject consult = response.getJSONObject("consult");
            result.title = consult.getString("title");
            result.logo = consult.getString("logo");
            result.realName = consult.getString("realName");
            result.company = consult.getString("company");
            result.brief = consult.getString("brief");
        } else {
            result.message = response.getString("msg");
        }
        return result;
    }
}
