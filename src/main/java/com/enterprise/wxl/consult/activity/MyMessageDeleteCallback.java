package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class MyMessageDeleteCallback implements ResultCallback<MessageResult> {

    final MyMessageActivity messageActivity;

    MyMessageDeleteCallback(MyMessageActivity activity) {
        messageActivity = activity;
    }

    /**
     * selectedPosition must still point at the message chosen when the request was made. The element
     * is removed by object, so the first equal entry goes.
     */
    @Override
    public void onResult(MessageResult result) {
        messageActivity.requestCall = null;
        messageActivity.dismissLoading();

        if (result != null) {
            if (result.success) {
                messageActivity.messages.remove(messageActivity.messages.get(messageActivity
                        .selectedPosition));
                messageActivity.messageAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(result.message2);
            }
        }
    }

}
