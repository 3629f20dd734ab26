/*
 * Binds ZJConsultEntity records to item_zj_consult rows showing avatar, name, company,
 * specialties, a tier tag, a star rating and a trailing divider. getView reuses rows through a
 * DoctorHolder tag and refreshes the views from consults at the position on each call. The type
 * value picks the tag's text and background, and the row's position decides whether its divider
 * shows.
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
import com.enterprise.wxl.consult.entity.ZJConsultEntity;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;
import com.enterprise.wxl.consult.widget.CircleImageView;

import java.util.List;

public class DoctorListAdapter extends BaseAdapter {

    private Context context;
    private List<ZJConsultEntity> consults;
    private ImageLoaderHelper imageLoader;

    public DoctorListAdapter(Context context, List<ZJConsultEntity> consults) {
        this.context = context;
        this.consults = consults;
        this.imageLoader = ImageLoaderHelper.getInstance(context);
    }

    @Override
    public int getCount() {
        return this.consults.size();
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

        DoctorHolder holder;

        if (convertView == null) {
            holder = new DoctorHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_zj_consult, null);

            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.consult_name_view);
            holder.typeTag = (TextView) convertView.findViewById(R.id.type_tag);
            holder.companyView = (TextView) convertView.findViewById(R.id.company_view);
            holder.specialtyView = (TextView) convertView.findViewById(R.id.specialty_view);
            holder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        }else{
            holder = (DoctorHolder) convertView.getTag();
        }

        ZJConsultEntity item = consults.get(position);
        // The avatar is requested again on each bind, so a recycled row swaps to the new doctor's
        // logo, with ic_default_avatar passed as the default drawable.
        imageLoader.display(item.getLogo(),holder.avatar, R.drawable.ic_default_avatar);
        holder.nameView.setText(item.getRealName());
        holder.companyView.setText(item.getCompany());
        holder.specialtyView.setText(item.getTypes());

        // Types 0, 1 and 2 each set a matching label and background drawable; any other type
        // leaves typeTag showing whatever the recycled row last held.
        switch (item.getType()){
            case 0:
                holder.typeTag.setText(context.getString(R.string.doc_name_base));
                holder.typeTag.setBackgroundResource(R.drawable.bg_base);
                break;
            case 1:
                holder.typeTag.setText(context.getString(R.string.doc_name_mid));
                holder.typeTag.setBackgroundResource(R.drawable.bg_mid);
                break;
            case 2:
                holder.typeTag.setText(context.getString(R.string.doc_name_high));
                holder.typeTag.setBackgroundResource(R.drawable.bg_high);
                break;
            default:
                break;
        }

        // The rating is refreshed on each bind. Below, the divider is hidden only at the last
        // position: with 5 consults, position 4 hides it and 0 to 3 show it, and the VISIBLE
        // branch is needed because a recycled last row can return at an earlier position.
        holder.ratingBar.setRating(item.getStarLevel());

        // 最后一项不显示分割线
        if (position == consults.size() - 1)
            holder.divider.setVisibility(View.GONE);
        else
            holder.divider.setVisibility(View.VISIBLE);

        return convertView;
    }
}
