/*
 * Binds message records to rows of content and time, caching the two text views in a
 * MessageViewHolder stored as the view's tag. The list is read directly, so the count follows the
 * caller's list.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.MyMessageEntity;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<MyMessageEntity> messages;

    public MessageAdapter(Context context, List<MyMessageEntity> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null here and 0 from getItemId, so callers must index their own
        // list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new MessageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message2, null);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.message_content);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.message_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }

        MyMessageEntity entity = messages.get(position);
        viewHolder.contentView.setText(entity.getContent());
        // The creation time is shown as the entity gives it, with no formatting here.
        viewHolder.timeView.setText(entity.getCreateTime());

        return convertView;
    }

}
