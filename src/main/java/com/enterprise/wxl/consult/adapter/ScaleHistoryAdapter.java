/*
 * Lists past scale results as recycled rows showing the creation date and a selection icon.
 * Selection comes from a list of id strings stored by reference, so the caller can change it and
 * redraw the list to update the icons.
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
import com.enterprise.wxl.consult.entity.ScaleHistoryEntity;
import com.enterprise.wxl.consult.util.DateUtil;

import java.util.List;

public class ScaleHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<ScaleHistoryEntity> histories;
    private List<String> selectedIds;

    public ScaleHistoryAdapter(Context context, List<ScaleHistoryEntity> histories, List<String> selectedIds) {
        this.context = context;
        this.histories = histories;
        this.selectedIds = selectedIds;
    }

    @Override
    public int getCount() {
        return this.histories.size();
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
        ScaleHistoryViewHolder holder;

        // New rows take their holder from the freshly inflated layout; recycled rows reuse the one
        // kept in the tag.
        if(convertView == null) {
            holder = new ScaleHistoryViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.consult_scale_history_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.selection_icon);
            holder.dateView = (TextView) convertView.findViewById(R.id.date_text);
            convertView.setTag(holder);
        }else {
            holder = (ScaleHistoryViewHolder) convertView.getTag();
        }

        ScaleHistoryEntity history = this.histories.get(position);
        holder.dateView.setText(DateUtil.formatDateTime(history.getCreateTime()));

        // Ids are compared as strings, so an entry with id 42 counts as selected only when the
        // list holds "42"; both icons are set so a recycled row keeps no stale mark.
        if (this.selectedIds.contains(String.valueOf(history.getId())))
            holder.iconView.setImageResource(R.drawable.ic_selected);
        else
            holder.iconView.setImageResource(R.drawable.ic_not_select);

        return convertView;
    }
}
