/*
 * Records the outcome of one send for the view's current message. Failure stores status 2 and
 * success stores 1, each in memory and in the DAO, and then the status is posted with
 * broadcastStatus. Progress updates are posted to the UI thread through ProgressUpdater.
 */
package com.enterprise.wxl.consult.hxwidget;

import com.easemob.EMCallBack;

class SendStatusCallback implements EMCallBack {

    final BaseMessageView messageView;

    SendStatusCallback(BaseMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void onError(int code, String error) {
        // 消息发送失败，持久化记录发送失败的状态
        messageView.message.setStatus(2);
        messageView.messageDao.updateMessageStatus(messageView.message.getMessageId(), 2);
        // 消息发送失败回调，广播
        messageView.broadcastStatus(2);
    }

    @Override
    public void onProgress(int progress, String status) {
        // The progress text is a view, so the update is posted with runOnUiThread instead of being
        // set from the callback's thread.
        messageView.activity.runOnUiThread(new ProgressUpdater(this, progress));
    }

    @Override
    public void onSuccess() {
        // 消息发送成功，持久化记录发送成功的状态
        messageView.message.setStatus(1);
        messageView.messageDao.updateMessageStatus(messageView.message.getMessageId(), 1);
        // 消息发送成功回调，广播
        messageView.broadcastStatus(1);
    }
}
