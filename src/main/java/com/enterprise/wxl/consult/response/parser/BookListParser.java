/*
 * Maps a record-list response into a BookListResult; parse delegates to parseBookList, which
 * branches on the "status" flag to fill either the book list, server time and total count, or the
 * error message.
 */
package com.enterprise.wxl.consult.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.b.response.BaseResult;
import com.enterprise.wxl.consult.b.response.BookListResult;
import com.enterprise.wxl.consult.entity.BookEntity;

/**
 * 问诊记录
 *
 */
public class BookListParser extends ResponseParser {
    @Override
    public BaseResult parse(JSONObject response) {
        return parseBookList(response);
    }

    public BookListResult parseBookList(JSONObject response) {
        BookListResult result = new BookListResult();
        result.success = response.getBooleanValue("status");
        if (result.success) {
            // Here "data" is itself the JSON array of records, read back as text and bound to
            // BookEntity items.
            result.books = JSON.parseArray(response.getString("data"), BookEntity.class);
            result.serverTime = response.getLongValue("serverTime");
            result.totalCount = response.getIntValue("totalCount");
        } else {
            result.message = response.getString("msg");
        }
        return result;
    }
}
