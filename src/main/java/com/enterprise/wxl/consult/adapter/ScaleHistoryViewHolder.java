package com.enterprise.wxl.consult.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the selection icon and date text of one history row, plus the adapter that created it.
 */
class ScaleHistoryViewHolder {
    ImageView iconView;
    TextView dateView;
    final ScaleHistoryAdapter adapter;

    ScaleHistoryViewHolder(ScaleHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
