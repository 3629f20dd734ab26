package com.enterprise.wxl.consult.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one scale row's name text and divider image, plus the adapter that created the holder.
 */
class ScaleViewHolder {
    TextView nameView;
    ImageView dividerView;
    final ScaleAdapter adapter;

    ScaleViewHolder(ScaleAdapter adapter) {
        this.adapter = adapter;
    }
}
