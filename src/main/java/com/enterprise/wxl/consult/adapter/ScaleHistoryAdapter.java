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

/**
 * Shows scale history rows and marks those whose id is in selectedIds.
 */
public class ScaleHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<ScaleHistoryEntity> histories;
    private List<String> selectedIds;

    public ScaleHistoryAdapter(Context paramContext, List<ScaleHistoryEntity> paramList, List<String> paramList2) {
        this.context = paramContext;
        this.histories = paramList;
        // selectedIds is held, not copied, so later changes to that list appear on the next
        // redraw.
        this.selectedIds = paramList2;
    }

    @Override
    public int getCount() {
        return this.histories.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return null;
    }

    @Override
    public long getItemId(int paramInt) {
        return 0L;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ScaleHistoryViewHolder history;

        if(paramView == null) {
            history = new ScaleHistoryViewHolder(this);
            paramView = LayoutInflater.from(this.context).inflate(R.layout.consult_scale_history_item, null);
            history.iconView = (ImageView) paramView.findViewById(R.id.selection_icon);
            history.dateView = (TextView) paramView.findViewById(R.id.date_text);
            paramView.setTag(history);
        }else {
            history = (ScaleHistoryViewHolder) paramView.getTag();
        }

        ScaleHistoryEntity localScaleHistoryEntity = this.histories.get(paramInt);
        history.dateView.setText(DateUtil.formatDateTime(localScaleHistoryEntity.getCreateTime()));

        // Ids are matched as decimal strings, so id 42 needs "42" in selectedIds. Both icons are
        // set so a reused row never keeps an old mark.
        if (this.selectedIds.contains(String.valueOf(localScaleHistoryEntity.getId())))
            history.iconView.setImageResource(R.drawable.ic_selected);
        else
            history.iconView.setImageResource(R.drawable.ic_not_select);

        return paramView;
    }
}
