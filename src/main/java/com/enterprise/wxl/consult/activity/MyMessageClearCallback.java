/*
 * Applies the server reply to clearing all of MyMessageActivity's messages. On success the local
 * list is emptied and the adapter refreshed; on failure message2 is shown as a toast.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class MyMessageClearCallback implements ResultCallback<MessageResult> {

    final MyMessageActivity messageActivity;

    MyMessageClearCallback(MyMessageActivity activity) {
        messageActivity = activity;
    }

    @Override
    public void onResult(MessageResult result) {
        // The request reference and loading dialog are reset for every reply, null included; a
        // null result changes nothing else.
        messageActivity.requestCall = null;
        messageActivity.dismissLoading();

        if (result != null) {
            if (result.success) {
                messageActivity.messages.clear();
                messageActivity.messageAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(result.message2);
            }
        }
    }

}
