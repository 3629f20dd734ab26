/*
 * Opens WebActivity from a question row's action button, passing the query title as "head" and the
 * report URL from the hosting ChatActivity as "url".
 */
package com.enterprise.wxl.consult.hxwidget;

import android.content.Intent;
import android.view.View;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.ChatActivity;
import com.enterprise.wxl.consult.activity.WebActivity;

class QuestionLinkClickListener implements View.OnClickListener {

    final QuestionMessageView questionView;

    QuestionLinkClickListener(QuestionMessageView questionView) {
        this.questionView = questionView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(questionView.context, WebActivity.class);
        intent.putExtra("head", questionView.context.getString(R.string.title_query));

        // The cast requires the view to be built with a ChatActivity context; any other Activity
        // throws ClassCastException.
        intent.putExtra("url", ((ChatActivity)questionView.context).getReportUrl());
        questionView.context.startActivity(intent);
    }
}
