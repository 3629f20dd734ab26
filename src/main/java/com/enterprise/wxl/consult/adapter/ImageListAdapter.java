/*
 * Shows a list of ZDSImgEntity items as item_zds_image rows, each loading its icon into a
 * ResizableImageView through the shared ImageLoaderHelper. Rows recycle through an ImageHolder
 * stored in the view tag.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.ZDSImgEntity;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;
import com.enterprise.wxl.consult.widget.ResizableImageView;

import java.util.List;

public class ImageListAdapter extends BaseAdapter {

    private Context context;
    private List<ZDSImgEntity> images;
    private ImageLoaderHelper imageLoader;

    public ImageListAdapter(Context context, List<ZDSImgEntity> images) {
        this.context = context;
        this.images = images;
        this.imageLoader = ImageLoaderHelper.getInstance(context);
    }

    @Override
    public int getCount() {
        // The count tracks the list's current size.
        return this.images.size();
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

        ImageHolder holder;

        // Only a null convertView inflates a new row; a recycled one returns its cached holder.
        if (convertView == null) {
            holder = new ImageHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_zds_image, null);

            holder.image = (ResizableImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        }else{
            holder = (ImageHolder) convertView.getTag();
        }

        ZDSImgEntity item = images.get(position);
        // The image is requested again on every bind, so a recycled row gets the new item's icon,
        // with bg_block passed to the loader as the default drawable.
        imageLoader.display(item.getIcon(),holder.image, R.drawable.bg_block);
        return convertView;
    }
}
