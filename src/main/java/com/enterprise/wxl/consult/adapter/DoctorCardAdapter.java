/*
 * Binds ZJDoctorEntity records to doctor cards showing an avatar, name, title, company and two
 * counts. getView inflates item_doctor_card only for a null convertView, keeps its views in a
 * DoctorCardHolder tag, then fills them from doctors at the position. Avatars load through the
 * ImageLoaderHelper instance obtained once in the constructor, with ic_default_avatar passed
 * alongside each logo.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.ZJDoctorEntity;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;
import com.enterprise.wxl.consult.widget.CircleImageView;

import java.util.List;

public class DoctorCardAdapter extends BaseAdapter {

    private Context context;
    private List<ZJDoctorEntity> doctors;
    private ImageLoaderHelper imageLoader;

    public DoctorCardAdapter(Context context, List<ZJDoctorEntity> doctors) {
        this.context = context;
        this.doctors = doctors;
        // Fetched once per adapter rather than once per row, because getView runs again for every
        // row that scrolls into view.
        this.imageLoader = ImageLoaderHelper.getInstance(context);
    }

    @Override
    public int getCount() {
        return this.doctors.size();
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

        DoctorCardHolder holder;

        // Only a null convertView inflates a layout; otherwise the cached holder is read back from
        // the tag.
        if (convertView == null) {
            holder = new DoctorCardHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_doctor_card, null);

            holder.avatar = (CircleImageView) convertView.findViewById(R.id.doctor_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.doctor_name_view);
            holder.titleView = (TextView) convertView.findViewById(R.id.doctor_title_view);
            holder.companyView = (TextView) convertView.findViewById(R.id.doctor_company_view);
            holder.consultCountView = (TextView) convertView.findViewById(R.id.consult_count_view);
            holder.bookCountView = (TextView) convertView.findViewById(R.id.book_count_view);

            convertView.setTag(holder);
        }else{
            holder = (DoctorCardHolder) convertView.getTag();
        }

        ZJDoctorEntity item = doctors.get(position);
        imageLoader.display(item.getLogo(),holder.avatar, R.drawable.ic_default_avatar);
        holder.nameView.setText(item.getRealName());
        holder.titleView.setText(item.getTitle());
        holder.companyView.setText(item.getCompany());
        // The counts are put into format strings; e.g. with a template such as "%d consults" and
        // getConsults() of 12, the view reads "12 consults". The specifier in each string resource
        // must suit the count's type.
        holder.consultCountView.setText(String.format(context.getString(R.string.zj_consult_count),item.getConsults()));
        holder.bookCountView.setText(String.format(context.getString(R.string.zj_book_count),item.getBooks()));

        return convertView;
    }
}
