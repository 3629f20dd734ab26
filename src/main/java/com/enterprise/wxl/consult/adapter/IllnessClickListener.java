/*
 * Toggles one illness's id in its adapter's selection on tap and recolors the tapped tag to match,
 * capping the selection at three ids.
 */
package com.enterprise.wxl.consult.adapter;

import android.view.View;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.IllnessEntity;
import com.enterprise.wxl.consult.util.ToastUtil;

class IllnessClickListener implements View.OnClickListener {

    final IllnessAdapter adapter;
    final IllnessEntity entity;

    IllnessClickListener(IllnessAdapter adapter, IllnessEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // Removal is checked before the cap, so with three selected a selected tag can still be
        // cleared while a new one only shows the msg_illness_max toast. Integer.valueOf makes
        // remove take the object form rather than remove by index.
        if (adapter.selectedIds.contains(entity.getId())) {
            adapter.selectedIds.remove(Integer.valueOf(this.entity.getId()));
            ((TextView) view).setTextColor(0xFF333333);
            view.setBackgroundResource(R.drawable.btn_gray_tag);
        } else if (adapter.selectedIds.size() >= 3) {
            ToastUtil.show(this.adapter.context.getString(R.string.msg_illness_max));
        } else {
            adapter.selectedIds.add(this.entity.getId());
            ((TextView) view).setTextColor(0xFFFFFFFF);
            view.setBackgroundResource(R.drawable.btn_blue_tag);
        }
    }
}
