/*
 * Caches the time view of one record row for reuse.
 */
package com.enterprise.wxl.consult.adapter;

import android.widget.TextView;

class RecordHolder {
    TextView timeView;
}
