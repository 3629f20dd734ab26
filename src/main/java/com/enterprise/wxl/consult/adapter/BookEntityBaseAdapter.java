/*
 * Abstract list adapter over book entries; its constructor stores nothing and setCurrentTime does
 * nothing, so all list behaviour comes from subclasses.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.enterprise.wxl.consult.entity.BookEntity;

import java.util.List;

public abstract class BookEntityBaseAdapter extends BaseAdapter {
    public BookEntityBaseAdapter(Context context, List<BookEntity> books) {
    }

    public void setCurrentTime(long currentTime) {
    }
}
