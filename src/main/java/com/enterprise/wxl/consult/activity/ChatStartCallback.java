/*
 * Handles the server's reply to starting a consultation chat, reading and writing ChatActivity's
 * fields directly. The loading dialog is dismissed first. A successful reply without flag opens
 * voice input, makes sure a question is stored and shown, stamps it with the server start time,
 * sends text and starts a countdown to the server end time. A failed reply drops the stored
 * entries for the question id and asks the user to retry. Either outcome logs one analytics event.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.consult.chat.ChatManager;
import com.enterprise.consult.chat.QuestionEntityFactory;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.StatusResult;
import com.enterprise.wxl.consult.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class ChatStartCallback implements ResultCallback<StatusResult> {

    final ChatActivity chatActivity;

    ChatStartCallback(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onResult(StatusResult result) {
        chatActivity.dismissLoading();
        // A null result only dismisses the loading dialog, and no event is logged.
        if (result != null) {

            HashMap<String, String> event = new HashMap<>();
            if (result.success) {
                // With success and flag both set, the server message is shown and the method
                // returns early, so no voice input, countdown or analytics event follows.
                if (result.flag) {
                    ToastUtil.show(result.message);
                    return;
                }

                chatActivity.bottomView.showVoiceInput();

                event.put(chatActivity.getString(R.string.event_type), chatActivity.getString(R.string.event_value_answer_on));

                // On the first start the question is built from allQuestion and stamped with the
                // start time before saving, so the stored record carries it. Then the entries kept
                // under questionId are deleted, ChatManager is updated with null for that id, and
                // the message list loads the question.
                if (chatActivity.question == null) {
                    chatActivity.question = (new QuestionEntityFactory()).convertToQuestionEntity(chatActivity.allQuestion);
                    chatActivity.question.setBeginTime(result.startTime);
                    chatActivity.questionDao.saveQuestion(chatActivity.question);
                    chatActivity.questionDao.deleteAllQuestionById(chatActivity.questionId);

                    ChatManager.getInstance(chatActivity).updateAllQuestion(null, chatActivity.questionId);

                    chatActivity.messageList.loadQuestion(chatActivity.question, true);
                } else {
                    // An existing question only gets its begin time refreshed.
                    chatActivity.question.setBeginTime(result.startTime);
                }

                chatActivity.sendText(true);

                // The countdown runs to the end time the server gave.
                chatActivity.startCountDown(result.endTime);
            } else {
                event.put(chatActivity.getString(R.string
                        .event_type), chatActivity.getString(R.string.event_value_answer_off));
                chatActivity.questionDao.deleteAllQuestionById(chatActivity.questionId);

                ChatManager.getInstance(chatActivity).updateAllQuestion(null, chatActivity.questionId);

                ToastUtil.show(chatActivity.getString(R.string.try_again));
            }
            MobclickAgent.onEvent(chatActivity, "chat_answer", event);
        }
    }
}
