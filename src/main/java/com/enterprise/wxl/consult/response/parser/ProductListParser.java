/*
 * Turns a product list response into a ProductListResult; parse delegates to parseProductList,
 * which binds the "data" array to ProductEntity items on success and keeps "msg" on failure.
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.ProductListResult;
import com.enterprise.wxl.consult.entity.ProductEntity;

public class ProductListParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parseProductList(response);
    }

    /**
     * 产品列表
     */
    public ProductListResult parseProductList(JSONObject response) {
        ProductListResult result = new ProductListResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            // Only the list is read here; no count or server time is taken from the response.
            result.products = JSON.parseArray(response.getString("data"), ProductEntity.class);
        } else {
            result.message = response.getString("msg");
        }

        return result;
    }
}
