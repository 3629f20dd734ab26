/*
 * Caches the five text views and rating bar of one comment row.
 */
package com.enterprise.wxl.consult.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

class CommentViewHolder {
    TextView mobileView, timeView, attitudeView, adviceView, contentView;
    RatingBar ratingBar;
}
