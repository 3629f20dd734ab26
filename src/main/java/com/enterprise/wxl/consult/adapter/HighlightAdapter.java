/*
 * Shows a string array as item_highlight rows and marks any row whose text equals selected with a
 * different background and text color. Rows recycle through a HighlightHolder tag.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;

public class HighlightAdapter extends BaseAdapter {

    private Context context;
    private String[] items;
    /**
     * Compared against each item with equals, so it must not be null; if no item matches, no row
     * is marked, and duplicate matching items are all marked.
     */
    private String selected;

    public HighlightAdapter(Context context, String[] items, String selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
    }

    @Override
    public int getCount() {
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

        HighlightHolder holder;

        if (convertView == null) {
            holder = new HighlightHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_highlight, null);

            holder.label = (TextView) convertView.findViewById(R.id.highlight_label);

            convertView.setTag(holder);
        }else{
            holder = (HighlightHolder) convertView.getTag();
        }

        holder.label.setText(items[position]);

        if (this.selected.equals(items[position])) {
            holder.label.setBackgroundColor(0xFFFF6C54);
            holder.label.setTextColor(0xFFFFFFFF);
        } else {
            // Resets the background to fully transparent (alpha 0) and the plain text color,
            // clearing any highlight a recycled row carried.
            holder.label.setBackgroundColor(0x00000000);
            holder.label.setTextColor(0xFF666666);
        }

        return convertView;
    }
}
