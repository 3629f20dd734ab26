/*
 * Shows IllnessEntity names as tag-style views the user can toggle, keeping the chosen ids in
 * selectedIds. getView recycles rows through an IllnessViewHolder tag, paints each tag as selected
 * or not from selectedIds, and attaches a new IllnessClickListener bound to that row's entity. The
 * listener edits selectedIds directly and repaints the tapped view, so the list and the adapter
 * share one selection state.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.IllnessEntity;

import java.util.ArrayList;
import java.util.List;

public class IllnessAdapter extends BaseAdapter {

    private List<IllnessEntity> illnesses;
    Context context;
    /**
     * Package-private so IllnessClickListener can change it; it holds at most three ids as long as
     * it is changed only through that listener.
     */
    List<Integer> selectedIds;

    public IllnessAdapter(Context context, List<IllnessEntity> illnesses) {
        this.context = context;
        selectedIds = new ArrayList<>();
        this.illnesses = illnesses;
    }

    public List<Integer> getSelectedIds(){
        // Returns the live list, not a copy, so later taps keep changing what the caller holds.
        return selectedIds;
    }

    @Override
    public int getCount() {
        return this.illnesses.size();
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

        IllnessViewHolder holder;

        if (convertView == null) {
            holder = new IllnessViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.item_illness, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.name_view);

            convertView.setTag(holder);
        }else{
            holder = (IllnessViewHolder) convertView.getTag();
        }

        IllnessEntity item = illnesses.get(position);
        holder.nameView.setText(item.getName());
        // Color and background are set in both branches because rows are recycled.
        if (selectedIds.contains(item.getId())) {
            holder.nameView.setTextColor(0xFFFFFFFF);
            holder.nameView.setBackgroundResource(R.drawable.btn_blue_tag);
        } else {
            holder.nameView.setTextColor(0xFF333333);
            holder.nameView.setBackgroundResource(R.drawable.btn_gray_tag);
        }
        // A new listener on each bind ties the click to the entity now in this row, replacing the
        // one left from the row's previous position.
        holder.nameView.setOnClickListener(new IllnessClickListener(this, item));

        return convertView;
    }
}
