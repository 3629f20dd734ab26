/*
 * Caches the avatar and five text views of one doctor card so rows skip repeated lookups.
 */
package com.enterprise.wxl.consult.adapter;

import android.widget.TextView;

import com.enterprise.wxl.consult.widget.CircleImageView;

class DoctorCardHolder {
    CircleImageView avatar;
    TextView nameView;
    TextView titleView;
    TextView companyView;
    TextView consultCountView;
    TextView bookCountView;
}
