/*
 * Maps an expert review list response into a CommentListResult; parse delegates to
 * parseCommentList, which on success reads a nested page object and on failure keeps only "msg".
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.CommentListResult;
import com.enterprise.wxl.consult.entity.CommentEntity;

/**
 * 我的评价
 *
 */
public class CommentListParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parseCommentList(response);
    }

    /**
     * 专家评论列表
     */
    public CommentListResult parseCommentList(JSONObject response) {
        CommentListResult result = new CommentListResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            // Here "data" is an object wrapping the page, with "result" holding the items and
            // "totalCount" the total, so it is parsed first and both are read from it.
            JSONObject data = JSON.parseObject(response.getString("data"));
            result.comments = JSON.parseArray(data.getString("result"), CommentEntity.class);
            result.total = data.getIntValue("totalCount");
        } else {
            result.message = response.getString("msg");
        }

        return result;
    }
}
