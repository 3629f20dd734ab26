/*
 * Caches the single label view of one plain string row.
 */
package com.enterprise.wxl.consult.adapter;

import android.widget.TextView;

class StringHolder {
    TextView label;
}
