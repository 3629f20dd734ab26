/*
 * Shows an array of strings as item_patient rows, one label per string, each drawn in one fixed
 * text color. Views are recycled through a ColoredStringHolder kept in each row's tag.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;

public class ColoredStringAdapter extends BaseAdapter {

    private Context context;
    private String[] items;

    public ColoredStringAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The row count follows the array length, so a null array throws here.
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

        ColoredStringHolder holder;

        if (convertView == null) {
            holder = new ColoredStringHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.item_patient, null);

            holder.label = (TextView) convertView.findViewById(R.id.patient_label);

            convertView.setTag(holder);
        }else{
            holder = (ColoredStringHolder) convertView.getTag();
        }

        holder.label.setText(items[position]);
        // The color is set on every bind, not only at inflate, so each row, new or recycled, ends
        // up with the same color.
        holder.label.setTextColor(0xFF333333);

        return convertView;
    }
}
