/*
 * Binds doctor records to list rows, caching each row's views in a DoctorViewHolder stored as the
 * view's tag. Each row shows the avatar loaded through the shared image loader, the name, a
 * consult count, a star rating and a divider that is hidden on the last row. When the adapter is
 * built with showAmount set, each row also shows a price line. The list passed in is read
 * directly, so the row count follows it.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.DoctorInfoConsult;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;
import com.enterprise.wxl.consult.widget.CircleImageView;

import java.util.List;

public class DoctorAdapter extends BaseAdapter {

    private Context context;
    private ImageLoaderHelper imageLoader;
    private List<DoctorInfoConsult> consults;
    /**
     * Set once in the constructor; it decides whether rows show the price line.
     */
    private boolean showAmount = false;

    public DoctorAdapter(Context context, List<DoctorInfoConsult> consultList, boolean showAmount) {
        this.context = context;
        this.consults = consultList;
        this.showAmount = showAmount;
        // Uses the loader instance returned by ImageLoaderHelper.getInstance for the given
        // context.
        imageLoader = ImageLoaderHelper.getInstance(context);
    }

    @Override
    public int getCount() {
        return consults.size();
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
        DoctorViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new DoctorViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            viewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.message_doctor_avatar);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.message_doctor_name);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.doctor_consult_count);
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.doctor_amount_type);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.message_doctor_ratingbar);
            viewHolder.divider = convertView.findViewById(R.id.message_doctor_divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DoctorViewHolder) convertView.getTag();
        }

        DoctorInfoConsult entity = consults.get(position);
        // Loads the doctor's logo into the circular avatar, with the default head image as the
        // fallback resource.
        imageLoader.display(entity.getLogo(), viewHolder.avatarView, R.mipmap.icon_head_default);
        viewHolder.nameView.setText(entity.getRealName());
        String countStr = String.format(context.getString(R.string.doctor_consult_count), entity.getCount());
        viewHolder.countView.setText(countStr);
        viewHolder.ratingBar.setRating(entity.getStarLevel());
        // Only the last row hides its divider. Other rows set it back to VISIBLE because a
        // recycled view may come from a row that was last before.
        if (position == consults.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        if (showAmount) {
            viewHolder.amountView.setVisibility(View.VISIBLE);
            // The stored amount is divided by 100 before formatting, so a stored 2500 is shown as
            // 25.
            String s = String.format(context.getString(R.string.doctor_amount_type), entity.getAmount() / 100);
            viewHolder.amountView.setText(s);
        }

        return convertView;
    }


}
