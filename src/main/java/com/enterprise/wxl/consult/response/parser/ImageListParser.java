/*
 * Turns the expert certificate image response into an ImageListResult; parse delegates to
 * parseImageList, which binds the "data" array to ZDSImgEntity items on success or keeps "msg" on
 * failure.
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.ImageListResult;
import com.enterprise.wxl.consult.entity.ZDSImgEntity;

public class ImageListParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parseImageList(response);
    }

    /**
     * 查看专家证件
     */
    public ImageListResult parseImageList(JSONObject response) {
        ImageListResult result = new ImageListResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            // No total is read, so images is the whole payload and its size is the image count.
            result.images = JSON.parseArray(response.getString("data"), ZDSImgEntity.class);
        } else {
            result.message = response.getString("msg");
        }
        return result;
    }
}
