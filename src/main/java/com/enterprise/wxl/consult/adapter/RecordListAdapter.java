/*
 * Lists ZDSListEntity records as item_zds_record rows that show only each record's creation time.
 * Rows recycle through a RecordHolder kept in the view tag, and every bind sets the time text from
 * records at the position.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.ZDSListEntity;

import java.util.List;

public class RecordListAdapter extends BaseAdapter {

    private Context context;
    private List<ZDSListEntity> records;

    public RecordListAdapter(Context context, List<ZDSListEntity> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        // The size is read from the shared list on each call, so it follows edits the owner makes
        // to that list.
        return this.records.size();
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

        RecordHolder holder;

        if (convertView == null) {
            holder = new RecordHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_zds_record, null);

            holder.timeView = (TextView) convertView.findViewById(R.id.time_view);

            convertView.setTag(holder);
        }else{
            holder = (RecordHolder) convertView.getTag();
        }

        ZDSListEntity item = records.get(position);
        // The creation time is set as returned; this adapter applies no date formatting.
        holder.timeView.setText(item.getCreateTime());

        return convertView;
    }
}
