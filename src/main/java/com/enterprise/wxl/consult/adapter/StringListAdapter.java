/*
 * Shows a string array as plain item_string rows, setting each row's label from items at its
 * position. Rows recycle through a StringHolder kept in the view tag, so the layout is inflated
 * and the label looked up only when a row is first created.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;

public class StringListAdapter extends BaseAdapter {

    private Context context;
    private String[] items;

    public StringListAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The row count is the array length; the array is held by reference, so edits to its
        // elements show on the next redraw.
        return this.items.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StringHolder holder;

        if (convertView == null) {
            holder = new StringHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_string, null);

            holder.label = (TextView) convertView.findViewById(R.id.label);

            convertView.setTag(holder);
        }else{
            holder = (StringHolder) convertView.getTag();
        }

        holder.label.setText(items[position]);

        return convertView;
    }
}
