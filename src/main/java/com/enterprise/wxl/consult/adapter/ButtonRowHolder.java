/*
 * Caches an image button, an action button and a title view for one row.
 */
package com.enterprise.wxl.consult.adapter;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

class ButtonRowHolder {
    ImageButton imageButton;
    Button actionButton;
    TextView titleView;
}
