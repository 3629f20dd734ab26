/*
 * Toggles one illness in the adapter's selected ids when its name is tapped and recolors the
 * tapped text at once. A selected id is removed; an unselected one is added only while fewer than
 * three are selected, and otherwise a toast shows the limit.
 */
package com.enterprise.wxl.consult.adapter;

import android.view.View;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.IllnessEntity;
import com.enterprise.wxl.consult.util.ToastUtil;

class IllnessClickListener2 implements View.OnClickListener {
    final IllnessAdapter2 owner;
    final IllnessEntity entity;

    IllnessClickListener2(IllnessAdapter2 owner, IllnessEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;

        if (owner.selectedIds.contains(entity.getId())) {
            // The cast makes Java call remove(Object), which removes the id value rather than the
            // element at that index.
            owner.selectedIds.remove((Integer) entity.getId());
            tv.setTextColor(0xff333333);
        } else {
            if (owner.selectedIds.size() >= 3) {
                ToastUtil.show(owner.context.getString(R.string.tip_select_illness_max));
            } else {
                owner.selectedIds.add(entity.getId());
                tv.setTextColor(0xfff06339);
            }
        }

    }
}
