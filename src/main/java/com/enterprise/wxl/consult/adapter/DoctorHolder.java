/*
 * Caches one consult row's avatar, rating bar, four text views and the divider view, for reuse
 * when rows are recycled.
 */
package com.enterprise.wxl.consult.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.enterprise.wxl.consult.widget.CircleImageView;

class DoctorHolder {
    CircleImageView avatar;
    RatingBar ratingBar;
    TextView nameView;
    TextView typeTag;
    TextView companyView;
    TextView specialtyView;
    View divider;
}
