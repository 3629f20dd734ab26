/*
 * Abstract base for one chat row. The constructor stores the message, adapter, DAO and image
 * loader, then runs initViews. That calls the subclass inflateLayout, looks up the shared row
 * widgets and then calls the subclass findViews. Each display then goes through bind, which swaps
 * in the message, position and voice player, then runs the timestamp logic, the subclass
 * bindContent and listener wiring in that order. Subclasses send through setMessageSendCallback,
 * whose SendStatusCallback records the outcome and posts it with broadcastStatus. Status values
 * used across the subclasses are 0 initial, 1 sent, 2 failed and 3 sending.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;
import com.enterprise.consult.chat.VoicePlayer;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;

import de.greenrobot.event.EventBus;

import java.util.Date;

public abstract class BaseMessageView extends LinearLayout {

    protected Context context;
    protected Activity activity;
    protected MessageDBEntity message;
    /**
     * Index of this row in the adapter; updateTimeView reads the message at position - 1 to decide
     * whether a timestamp is shown.
     */
    protected int position;
    protected LayoutInflater inflater;

    /**
     * 消息列表适配器
     */
    protected MessageAdapter adapter;
    protected DatabaseManager messageDao;
    protected ImageLoaderHelper imageLoader;

    /**
     * 本组件内包含的播放语音组件
     */
    protected VoicePlayer voicePlayer;

    // 各消息类型对应可能用到的组件
    protected TextView timeText;
    protected ImageView avatarView;
    protected View contentView;
    protected TextView extraText;
    /**
     * Each widget is looked up by id in initViews, and a layout without that id leaves the field
     * null.
     */
    protected ProgressBar progressBar;
    /**
     * Not assigned in initViews; ImageMessageView sets it in findViews, and in the other views it
     * stays null.
     */
    protected TextView progressText;
    protected ImageView statusIcon;

    public BaseMessageView(Context context, MessageDBEntity message, int position, MessageAdapter adapter,
        DatabaseManager messageDao, ImageLoaderHelper imageLoader) {
        super(context);
        this.context = context;
        // The cast throws ClassCastException unless the context is an Activity; SendStatusCallback
        // and ProgressUpdater use this activity for runOnUiThread and isFinishing.
        this.activity = (Activity)context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        this.messageDao = messageDao;
        this.imageLoader = imageLoader;

        // Runs the abstract inflateLayout and findViews from the base constructor, so the subclass
        // overrides execute before the subclass constructor body; they may rely only on the fields
        // assigned above.
        initViews();
    }

    /**
     * Posts an Intent carrying action "callback", the message id and the status on the default
     * EventBus. The Intent is only a carrier object and is not sent as an Android broadcast.
     * SendStatusCallback calls this with 1 or 2.
     */
    void broadcastStatus(int status) {
        // 通知消息发送状态
        Intent intent = new Intent();
        intent.putExtra("action", "callback");
        intent.putExtra("id", message.getMessageId());
        intent.putExtra("status", status);
        EventBus.getDefault().post(intent);
    }

    protected abstract void inflateLayout();

    private void initViews() {
        inflateLayout();

        // Shared ids are looked up before findViews, so subclasses can use these fields in their
        // own lookups and in bindContent.
        timeText = (TextView)findViewById(R.id.timestamp);
        avatarView = (ImageView)findViewById(R.id.iv_userhead);
        contentView = findViewById(R.id.bubble);
        extraText = (TextView)findViewById(R.id.extra_text);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        statusIcon = (ImageView)findViewById(R.id.msg_status);
        // -- 子类方法
        findViews();
    }

    protected abstract void findViews();

    /**
     * Row 0 always shows its time. A later row hides it when DateUtils.isCloseEnough says its time
     * is near the previous row's, and shows it otherwise, including when there is no previous
     * message. The TextView is looked up again here, not taken from the field.
     */
    private void updateTimeView() {
        TextView timeText = (TextView)findViewById(R.id.timestamp);

        if (timeText != null) {
            if (position == 0) {
                timeText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                timeText.setVisibility(VISIBLE);
            } else {
                // 获取当前position上一条消息
                MessageDBEntity prevMessage = adapter.getMessage(position - 1);
                // 与上一条的创建时间比较
                if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                    timeText.setVisibility(GONE);
                } else {
                    timeText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                    timeText.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Installs new listeners on every bind, replacing earlier ones; each holds this view and
     * forwards to onContentClick or onResendClick.
     */
    private void bindListeners() {
        if (contentView != null) {
            contentView.setOnClickListener(new ContentClickListener(this));
        }

        if (statusIcon != null) {
            statusIcon.setOnClickListener(new ResendClickListener(this));
        }
    }

    public void bind(MessageDBEntity message, int position, VoicePlayer voicePlayer) {
        this.message = message;
        this.position = position;
        // Assigned before bindContent runs because VoiceMessageView.bindContent reads voicePlayer.
        this.voicePlayer = voicePlayer;

        // The order matters: bindContent may start a send, and that send must see the message and
        // position just assigned.
        updateTimeView();
        bindContent();
        bindListeners();
    }

    protected abstract void bindContent();

    protected abstract void onContentClick();

    protected abstract void onResendClick();

    protected abstract void refreshAdapter();

    /**
     * The callback reads this view's message field when it fires, not when the send starts.
     */
    protected void setMessageSendCallback(EMMessage emMessage) {
        EMChatManager.getInstance().sendMessage(emMessage, new SendStatusCallback(this));
    }
}
