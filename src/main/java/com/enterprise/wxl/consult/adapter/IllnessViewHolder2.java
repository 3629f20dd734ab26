/*
 * Caches the name text view of an illness row, with its creating adapter.
 */
package com.enterprise.wxl.consult.adapter;

import android.widget.TextView;

class IllnessViewHolder2 {
    final IllnessAdapter2 owner;
    TextView nameView;

    IllnessViewHolder2(final IllnessAdapter2 owner)
    {
        this.owner = owner;
    }
}
