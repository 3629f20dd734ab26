/*
 * Caches the single label view of one highlight row for reuse.
 */
package com.enterprise.wxl.consult.adapter;

import android.widget.TextView;

class HighlightHolder {
    TextView label;
}
