/*
 * Caches one illness tag's name view and the adapter that made it.
 */
package com.enterprise.wxl.consult.adapter;

import android.widget.TextView;

class IllnessViewHolder {

    TextView nameView;
    final IllnessAdapter adapter;

    IllnessViewHolder(IllnessAdapter adapter) {
        this.adapter = adapter;
    }
}
