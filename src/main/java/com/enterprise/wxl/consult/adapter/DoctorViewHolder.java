/*
 * Caches the avatar, rating bar, three text views and divider of one doctor row.
 */
package com.enterprise.wxl.consult.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.enterprise.wxl.consult.widget.CircleImageView;

class DoctorViewHolder {
    CircleImageView avatarView;
    RatingBar ratingBar;
    TextView nameView, countView, amountView;
    View divider;
}
