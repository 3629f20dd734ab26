/*
 * Shows each scale's name in a recycled row, with a divider under every row but the last. The
 * holder made for a new row is kept as the view's tag and reused when the row is recycled.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.ScaleEntity;

import java.util.List;

public class ScaleAdapter extends BaseAdapter {
    private Context context;
    private List<ScaleEntity> scales;

    public ScaleAdapter(Context context, List<ScaleEntity> scales) {
        this.context = context;
        this.scales = scales;
    }

    @Override
    public int getCount() {
        // getView reads this count again to find the last row, so adding a scale moves the hidden
        // divider to the new last row once the list redraws.
        return this.scales.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScaleViewHolder holder;

        if(convertView == null) {
            holder = new ScaleViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.consult_scale_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.scale_name);
            holder.dividerView = (ImageView) convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        }else {
            holder = (ScaleViewHolder) convertView.getTag();
        }

        // The divider is set both ways because a recycled row may last have been the final one;
        // with three scales, positions 0 and 1 show it and 2 hides it.
        ScaleEntity scale = this.scales.get(position);
        holder.nameView.setText(scale.getScaleName());

        // No divider after the last row
        if(position == getCount() - 1)
            holder.dividerView.setVisibility(View.GONE);
        else
            holder.dividerView.setVisibility(View.VISIBLE);

        return convertView;
    }
}
