/*
 * Shows a text message with emoji spans from SmileUtils, and for sent messages runs the send state
 * handling in updateStatus. sendText wraps the content in a text body, keeps the stored id on a
 * resend, persists status 3 and starts the send; SendStatusCallback later writes 1 or 2. A send
 * left at status 3 for over ten minutes is marked failed on the next bind.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;
import com.enterprise.wxl.consult.hx.util.SmileUtils;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;

public class TextMessageView extends BaseMessageView {

    private TextView textView;

    public TextMessageView(Context context, MessageDBEntity message, int position, MessageAdapter adapter,
        DatabaseManager messageDao, ImageLoaderHelper imageLoader) {
        super(context, message, position, adapter, messageDao, imageLoader);
    }

    private void sendText() {
        // A non-null id marks a resend: the same id is reused and the existing row is updated
        // instead of inserted.
        boolean isUpdate = message.getMessageId() != null;

        // 生成新的环信消息并更新messageId
        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        emMessage.addBody(new TextMessageBody(message.getContent()));
        if (isUpdate) emMessage.setMsgId(message.getMessageId());
        // For a new message, this copies the id generated by createSendMessage into the entity
        // before saveMessage stores it.
        message.setMessageId(emMessage.getMsgId());

        // 标记为发送中
        message.setStatus(3);
        // 发送前保存或更新消息状态
        if (isUpdate) {
            messageDao.updateMessageStatus(message.getMessageId(), 3);
        } else {
            messageDao.saveMessage(message);
        }

        // The second argument is true only when the content type is nonzero, so a content type of
        // 0 passes false, as image and voice sends do.
        adapter.attachQuestionInfo(emMessage, message.getContentType() != 0);
        setMessageSendCallback(emMessage);
    }

    @Override
    protected void inflateLayout() {
        // The receive or send layout is chosen once at construction, so a reused view keeps the
        // layout it was built with.
        inflater.inflate(message.getIsReceiveMsg() ? R.layout.msg_row_text_receive : R.layout.msg_row_text_send,
            this);
    }

    @Override
    protected void findViews() {
        textView = (TextView)findViewById(R.id.text_text);
    }

    @Override
    protected void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindContent() {
        // Rebuilt on every bind so emoji codes in the current content become image spans.
        Spannable spannable = SmileUtils.getSmiledText(context, message.getContent());
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
        // 只处理非接收消息
        if (!message.getIsReceiveMsg()) {
            updateStatus();
        }
    }

    @Override
    protected void onContentClick() {
    }

    /**
     * Resets to 0 and refreshes. The rebind sees 0 and sends again under its stored id.
     */
    @Override
    protected void onResendClick() {
        // 更新消息发送状态
        message.setStatus(0);
        messageDao.updateMessageStatus(message.getMessageId(), 0);
        // 刷新会话消息，触发更新UI同bindContent
        refreshAdapter();
    }

    /**
     * Only status 0 starts a send; statuses outside 0 to 3 leave the widgets unchanged, unlike the
     * default branch in the image and voice views. A status 3 older than 600000 ms past getMsgTime
     * becomes 2. For example, 11 minutes gives 660000 and is marked failed, while 5 minutes gives
     * 300000 and stays in progress, cached in the adapter.
     */
    protected void updateStatus() {
        switch (message.getStatus()) {
            case 0:
                // 消息状态处于初始化状态，显示进度条，发送消息
                progressBar.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.GONE);
                // sendText sets status 3, so later binds of this row take the sending branch
                // instead of sending again.
                sendText();
                break;
            case 3:
                // 发送中
                if (System.currentTimeMillis() - message.getMsgTime() > 600000L) {
                    progressBar.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.VISIBLE);
                    message.setStatus(2);
                    messageDao.updateMessageStatus(message.getMessageId(), 2);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    statusIcon.setVisibility(View.GONE);
                    adapter.cacheMessage(message);
                }
                break;
            case 2:
                // 发送失败
                progressBar.setVisibility(View.GONE);
                statusIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                // 发送成功
                progressBar.setVisibility(View.GONE);
                statusIcon.setVisibility(View.GONE);
                break;
        }
    }
}
