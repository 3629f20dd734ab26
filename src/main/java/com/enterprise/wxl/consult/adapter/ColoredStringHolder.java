/*
 * Caches the label view of one string row and the adapter that created it.
 */
package com.enterprise.wxl.consult.adapter;

import android.widget.TextView;

class ColoredStringHolder {
    TextView label;
    final ColoredStringAdapter adapter;

    ColoredStringHolder(ColoredStringAdapter adapter) {
        this.adapter = adapter;
    }
}
