/*
 * Renders a card message by parsing the JSON content into a ZJInfoEntity and filling the avatar,
 * name, brief and title from it. It sends the card as a text message whose body is a short line
 * chosen by card type. bindContent ends in updateStatus, which starts sendCard at status 0 and
 * caches the message at status 3. sendCard stores the row as status 3 before handing the message
 * to the adapter and the send callback. onResendClick returns the row to 0, so the next bind sends
 * again.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;
import com.enterprise.wxl.consult.entity.ZJInfoEntity;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;
import com.enterprise.wxl.consult.widget.CircleImageView;

public class CardMessageView extends BaseMessageView {

    private CircleImageView avatarImage;
    private TextView titleText;
    private TextView nameText;
    private TextView briefText;

    /**
     * Set on every bindContent from the message JSON; sendCard reads it, so it is only valid after
     * bindContent.
     */
    private ZJInfoEntity cardInfo;

    public CardMessageView(Context context, MessageDBEntity message, int position, MessageAdapter adapter,
        DatabaseManager messageDao, ImageLoaderHelper imageLoader) {
        super(context, message, position, adapter, messageDao, imageLoader);
    }

    private void sendCard() {
        // A non-null id means the row was stored before, as on a resend. In that case the id is
        // kept and the DAO row is updated instead of inserted.
        boolean isUpdate = message.getMessageId() != null;

        // 生成新的环信消息并更新messageId
        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // 使用发送名片时，生成不同的名片操作信息
        String cardBrief = null;

        // Types 2, 1 and 0 each pick a different string resource, formatted with the card name.
        // The full card data travels separately through attachTurnConsultInfo.
        if (cardInfo.getType() == 2) {
            cardBrief = String.format(context.getString(R.string.card_doctor_see), cardInfo.getName());
        } else if (cardInfo.getType() == 1) {
            cardBrief = String.format(context.getString(R.string.card_patient_see), cardInfo.getName());
        } else if (cardInfo.getType() == 0) {
            cardBrief = String.format(context.getString(R.string.card_yisheng_see), cardInfo.getName());
        }

        emMessage.addBody(new TextMessageBody(cardBrief));
        // On a resend the stored id is put back on the new message. For a new card, the id
        // generated by createSendMessage is copied into the entity before it is saved.
        if (isUpdate) emMessage.setMsgId(message.getMessageId());
        message.setMessageId(emMessage.getMsgId());

        // 标记为发送中
        message.setStatus(3);
        // 发送前保存或更新消息状态
        if (isUpdate) {
            // Status 3 is written before the send starts, so a later bind of this row takes the
            // sending branch instead of sending again.
            messageDao.updateMessageStatus(message.getMessageId(), 3);
        } else {
            messageDao.saveMessage(message);
        }

        // Card sends pass cardInfo to the adapter through attachTurnConsultInfo rather than
        // attachQuestionInfo.
        adapter.attachTurnConsultInfo(emMessage, cardInfo);
        // Starts the send; SendStatusCallback later writes 1 or 2 for this message id.
        setMessageSendCallback(emMessage);
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(R.layout.msg_row_card_send, this);
    }

    @Override
    protected void findViews() {
        titleText = (TextView)findViewById(R.id.tv_title);
        nameText = (TextView)findViewById(R.id.tv_name);
        briefText = (TextView)findViewById(R.id.tv_brief);
        avatarImage = (CircleImageView)findViewById(R.id.iv_avatar);
    }

    @Override
    protected void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindContent() {
        // Re-parsed on every bind so a reused view reflects the current message.
        cardInfo = JSON.parseObject(message.getContent(), ZJInfoEntity.class);
        // 加载名片头像
        imageLoader.display(cardInfo.getLogo(), avatarImage, R.drawable.bg_zhuanjia);
        // 类型为2时名字使用格式化文本
        if (cardInfo.getType() == 2) {
            nameText.setText(String.format(context.getString(R.string.append_host_name), cardInfo.getName()));
        } else {
            nameText.setText(cardInfo.getName());
        }
        // 显示名片的专家简介
        briefText.setText(cardInfo.getBrief());
        // 显示名片的标题
        if (TextUtils.isEmpty(cardInfo.getTitle())) {
            // INVISIBLE rather than GONE keeps the title's space in the layout when the title is
            // empty.
            titleText.setVisibility(View.INVISIBLE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(cardInfo.getTitle());

            // The title background is one color for type 2 and a different one for every other
            // type.
            if (cardInfo.getType() != 2) {
                titleText.setBackgroundColor(0xff84ccc9);
            } else {
                titleText.setBackgroundColor(0xfffe7764);
            }
        }

        // Runs last so the card fields are filled before sendCard may read cardInfo.
        updateStatus();
    }

    @Override
    protected void onContentClick() {

    }

    /**
     * Resets to 0 and refreshes. The rebind sees 0 and sends the card again under its stored id.
     */
    @Override
    protected void onResendClick() {
        // 更新消息状态，可重新发送
        message.setStatus(0);
        messageDao.updateMessageStatus(message.getMessageId(), 0);
        // 触发重新加载消息，会触发更新UI与bindContent一致
        refreshAdapter();
    }

    /**
     * Maps the status to progress bar and resend icon visibility, and only status 0 starts a send.
     * Unlike the text, image and voice views, status 3 has no age check here. Statuses outside 0
     * to 3 leave the widgets unchanged.
     */
    protected void updateStatus() {
        switch (message.getStatus()) {
            case 0:
                // 初始化状态，发送名片
                progressBar.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.GONE);
                // sendCard sets status 3, so later binds of this row go to the sending branch.
                sendCard();
                break;
            case 3:
                // 发送中
                progressBar.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.GONE);
                adapter.cacheMessage(message);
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
