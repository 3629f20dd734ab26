/*
 * Shows a question message as plain text with an action button that opens the report page through
 * QuestionLinkClickListener. This view never sends, so it has no status handling, and content and
 * resend clicks do nothing. Its layout is the same for every message because inflateLayout ignores
 * the direction.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;

public class QuestionMessageView extends BaseMessageView {

    private TextView questionText;
    private Button actionButton;

    public QuestionMessageView(Context context, MessageDBEntity message, int position, MessageAdapter adapter,
        DatabaseManager messageDao, ImageLoaderHelper imageLoader) {
        super(context, message, position, adapter, messageDao, imageLoader);
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(R.layout.msg_row_question, this);
    }

    @Override
    protected void findViews() {
        questionText = (TextView)findViewById(R.id.question_text);
        actionButton = (Button)findViewById(R.id.action_button);
    }

    @Override
    protected void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindContent() {
        questionText.setText(message.getContent());

        // Types 1 and 7 show the button and attach a new listener on each bind. Every other type
        // hides it with GONE, so it takes no space.
        if (message.getQuestionType() == 7
            || message.getQuestionType() == 1) {
            actionButton.setVisibility(VISIBLE);
            actionButton.setOnClickListener(new QuestionLinkClickListener(this));
        } else {
            actionButton.setVisibility(GONE);
        }
    }

    /**
     * Taps on the text do nothing, and resend below is empty as well, since this view has no send
     * path.
     */
    @Override
    protected void onContentClick() {

    }

    @Override
    protected void onResendClick() {

    }
}
