/*
 * Turns each item string into an image cell by looking up a drawable of that name in the app's
 * package every time a cell is bound.
 */
package com.enterprise.wxl.consult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * One emoji panel page. Each item is a drawable name (ee_1..ee_35, or delete_expression) and its
 * cell shows that drawable.
 */
public class ExpressionGridAdapter extends ArrayAdapter<String> {

    public ExpressionGridAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only ImageViews are ever returned from here, so a recycled view can be cast straight
        // back.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
        }
        // getIdentifier returns 0 when no drawable has that name.
        int resId = getContext().getResources().getIdentifier(getItem(position), "drawable",
                getContext().getPackageName());
        imageView.setImageResource(resId);
        return imageView;
    }
}
