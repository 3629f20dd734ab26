/*
 * Caches the icon, three text views and divider of one product row.
 */
package com.enterprise.wxl.consult.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {
    ImageView iconView;
    TextView amountView, countView, scoreView;
    View divider;
}
