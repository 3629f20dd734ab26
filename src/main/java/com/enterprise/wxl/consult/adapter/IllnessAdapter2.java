/*
 * Shows every illness from the shared ConfigEntity list as a tappable name and tracks which
 * illness ids are selected. The constructor copies the caller's ids into a new list, keeping only
 * ids that match an illness in the config list. IllnessClickListener2 edits that same list on each
 * tap, and getView colors each name from it, so the list and the colors stay in step.
 * getSelectedIds exposes the list so the result can be read after the user is done.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.ConfigEntity;
import com.enterprise.wxl.consult.entity.IllnessEntity;

import java.util.ArrayList;
import java.util.List;

public class IllnessAdapter2 extends BaseAdapter {

    Context context;
    /**
     * Package-private so IllnessClickListener2 can add and remove ids; it is the single source of
     * selection state for this adapter.
     */
    List<Integer> selectedIds;
    private List<IllnessEntity> illnesses;

    public IllnessAdapter2(Context context, List<Integer> selectedIds) {
        this.context = context;
        // A new list, so the caller's list is left as it was.
        this.selectedIds = new ArrayList<Integer>();
        ConfigEntity instance = ConfigEntity.getInstance(context);
        illnesses = instance.getIllnessList();
        // Each id is checked against every illness; one with no match is dropped, while an id
        // given twice is kept twice. The limit of three is checked only when a tap adds an id.
        for (Integer id : selectedIds) {
            boolean isExist = false;
            for (IllnessEntity entity : illnesses) {
                if (entity.getId() == id) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                this.selectedIds.add(id);  //去除错误的id
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so later taps change what the caller holds.
     */
    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public int getCount() {
        return illnesses.size();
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
        IllnessViewHolder2 viewHolder = null;
        if (convertView == null) {
            viewHolder = new IllnessViewHolder2(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_illness2, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.illness_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IllnessViewHolder2) convertView.getTag();
        }

        IllnessEntity entity = illnesses.get(position);
        viewHolder.nameView.setText(entity.getName());

        // Selected names get the highlight color and others the normal one; both are set because
        // the row may be recycled.
        if (selectedIds.contains(entity.getId())) {
            viewHolder.nameView.setTextColor(0xfff06339);
        } else {
            viewHolder.nameView.setTextColor(0xff333333);
        }
        // A new listener is attached on each bind so it captures this row's illness, even when the
        // view is recycled.
        viewHolder.nameView.setOnClickListener(new IllnessClickListener2(this, entity));

        return convertView;
    }

}
