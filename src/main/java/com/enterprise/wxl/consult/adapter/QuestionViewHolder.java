/*
 * Caches the three text views of a question row for QuestionListAdapter's recycled rows.
 */
package com.enterprise.wxl.consult.adapter;

import android.widget.TextView;

public class QuestionViewHolder {
    TextView answerView;
    TextView questionView;
    TextView timeView;
}
