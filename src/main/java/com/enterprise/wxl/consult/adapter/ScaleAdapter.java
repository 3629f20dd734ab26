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

/**
 * Lists scale names, one row each.
 */
public class ScaleAdapter extends BaseAdapter {
    private Context context;
    private List<ScaleEntity> scales;

    public ScaleAdapter(Context paramContext, List<ScaleEntity> paramList) {
        this.context = paramContext;
        this.scales = paramList;
    }

    @Override
    public int getCount() {
        return this.scales.size();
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
        ScaleViewHolder holder;

        // Views are cached in the row tag on first inflation and reused afterwards.
        if(paramView == null) {
            holder = new ScaleViewHolder(this);
            paramView = LayoutInflater.from(this.context).inflate(R.layout.consult_scale_item, null);
            holder.nameView = (TextView) paramView.findViewById(R.id.scale_name);
            holder.dividerView = (ImageView) paramView.findViewById(R.id.divider);
            paramView.setTag(holder);
        }else {
            holder = (ScaleViewHolder) paramView.getTag();
        }

        ScaleEntity localScaleEntity = this.scales.get(paramInt);
        // The name and the divider are reset for every row; otherwise a reused former last row
        // would keep its divider hidden.
        holder.nameView.setText(localScaleEntity.getScaleName());

        // No divider after the last row
        if(paramInt == -1 + getCount())
            holder.dividerView.setVisibility(View.GONE);
        else
            holder.dividerView.setVisibility(View.VISIBLE);

        return paramView;
    }
}
