/*
 * Caches the content and time text views of one message row.
 */
package com.enterprise.wxl.consult.adapter;

import android.widget.TextView;

class MessageViewHolder {
    TextView contentView, timeView;
}
