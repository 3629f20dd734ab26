/*
 * Caches the unread dot and five text views of one question row.
 */
package com.enterprise.wxl.consult.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class QuestionViewHolder2 {
    ImageView unreadDot;
    TextView questionView, msgView, timeView, closeView, typeView;
}
