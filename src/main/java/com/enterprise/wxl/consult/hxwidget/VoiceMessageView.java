/*
 * Shows a voice message with its length and a play animation while the shared VoicePlayer plays
 * it, plus an unread dot for received clips. It also drives sending for outgoing clips. A tap
 * marks a received clip read in memory and in the DAO, then asks VoicePlayer to play the file.
 * sendVoice wraps the file and length in a voice body and follows the same save-then-send order as
 * the other views. onResendClick resets the status to 0, so the next bind sends again. Detaching
 * the view from the window stops playback.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.MessageDBEntity;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;

import java.io.File;

public class VoiceMessageView extends BaseMessageView {

    // 只有语音消息有以下特有的组件
    private ImageView voiceIcon;
    private TextView durationText;
    private ImageView unreadIcon;

    public VoiceMessageView(Context context, MessageDBEntity message, int position, MessageAdapter adapter,
        DatabaseManager messageDao, ImageLoaderHelper imageLoader) {
        super(context, message, position, adapter, messageDao, imageLoader);
    }

    private void sendVoice() {
        // A non-null id marks a resend: the id is reused and the stored row updated instead of
        // inserted.
        boolean isUpdate = message.getMessageId() != null;

        // 生成新的环信消息并更新messageId
        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.VOICE);
        // The body takes the file at getVoiceFilePath and the length from getVoiceLen.
        emMessage.addBody(new VoiceMessageBody(new File(message.getVoiceFilePath()), message.getVoiceLen()));
        if (isUpdate) emMessage.setMsgId(message.getMessageId());
        // For a new clip, this copies the generated id into the entity before saveMessage stores
        // it.
        message.setMessageId(emMessage.getMsgId());

        // 标记为发送中
        message.setStatus(3);
        // 发送前保存或更新消息状态
        if (isUpdate) {
            messageDao.updateMessageStatus(message.getMessageId(), 3);
        } else {
            messageDao.saveMessage(message);
        }

        adapter.attachQuestionInfo(emMessage, false);
        setMessageSendCallback(emMessage);
    }

    @Override
    protected void inflateLayout() {
        // The receive or send layout is chosen once at construction, so a reused view keeps the
        // layout it was built with.
        inflater.inflate(message.getIsReceiveMsg() ? R.layout.msg_row_voice_receive : R.layout.msg_row_voice_send,
            this);
    }

    @Override
    protected void findViews() {
        // -- 找到新加入的组件
        voiceIcon = (ImageView)findViewById(R.id.iv_voice);
        durationText = (TextView)findViewById(R.id.tv_length);
        unreadIcon = (ImageView)findViewById(R.id.iv_unread_voice);
    }

    @Override
    protected void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindContent() {
        // 更新语音播放时间
        int length = message.getVoiceLen();

        // A length of 7 shows as 7 followed by a double quote; zero or a negative length hides the
        // text with INVISIBLE, which keeps its space.
        if (length > 0) {
            durationText.setText(length + "\"");
            durationText.setVisibility(View.VISIBLE);
        } else {
            durationText.setVisibility(View.INVISIBLE);
        }

        // 处理语音播放中的动画显示
        if (voicePlayer.isPlayingPath(message.getMessageId())) {
            if (message.getIsReceiveMsg()) {
                voiceIcon.setImageResource(R.drawable.voice_animation_receive);
            } else {
                voiceIcon.setImageResource(R.drawable.voice_animation_send);
            }

            // This cast depends on the voice_animation drawables being AnimationDrawable
            // resources.
            AnimationDrawable drawable = (AnimationDrawable)voiceIcon.getDrawable();
            drawable.start();
        } else {
            if (message.getIsReceiveMsg()) {
                voiceIcon.setImageResource(R.drawable.ic_voice_receive);
            } else {
                voiceIcon.setImageResource(R.drawable.ic_voice_send);
            }
        }

        // 显示或隐藏未读图标，接收消息有未读的小图标，发送消息没有
        if (message.getIsReceiveMsg()) {
            if (message.getIsVoiceRead()) {
                unreadIcon.setVisibility(View.INVISIBLE);
            } else {
                unreadIcon.setVisibility(View.VISIBLE);
            }

            // A received clip shows the progress bar only at status 3; any other status hides it.
            if (message.getStatus() == 3) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        } else {
            // 消息发送方，更新发送状态
            updateStatus();
        }
    }

    @Override
    protected void onContentClick() {
        // Only the first tap on an unread received clip writes to the DAO; later taps just play.
        if (message.getIsReceiveMsg() && !message.getIsVoiceRead()) {
            unreadIcon.setVisibility(View.INVISIBLE);
            message.setIsVoiceRead(true);
            messageDao.markVoiceRead(message.getMessageId());
        }

        // The message id lets isPlayingPath match this row on later binds, and the icon is passed
        // so the player can animate it.
        voicePlayer.startPlaying(message.getVoiceFilePath(), message.getIsReceiveMsg(), message.getMessageId(),
            voiceIcon);
    }

    @Override
    protected void onResendClick() {
        // 更新消息状态，可重新发送
        message.setStatus(0);
        messageDao.updateMessageStatus(message.getMessageId(), 0);
        // 触发重新加载消息，会触发更新UI与bindContent一致
        refreshAdapter();
    }

    /**
     * The default branch covers 0 and any unknown status and starts a send. A status 3 older than
     * 600000 ms past getMsgTime is set to 2 in memory and in the DAO. A status 3 within that
     * window keeps the progress bar and is cached in the adapter.
     */
    protected void updateStatus() {
        switch (message.getStatus()) {
            default:
                // 状态处于初始化，需要发送消息
                progressBar.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.INVISIBLE);
                // sendVoice sets status 3, so later binds take the sending branch instead of
                // sending again.
                sendVoice();
                break;
            case 3:
                // 发送中
                if (System.currentTimeMillis() - message.getMsgTime() > 600000L) {
                    // 长时间没有回调的消息状态置为发送失败
                    progressBar.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.VISIBLE);
                    message.setStatus(2);
                    messageDao.updateMessageStatus(message.getMessageId(), 2);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    statusIcon.setVisibility(View.INVISIBLE);
                    adapter.cacheMessage(message);
                }
                break;
            case 2:
                // 发送失败
                progressBar.setVisibility(View.INVISIBLE);
                // progressText is never assigned by this view, so it is null here unless a
                // subclass sets it.
                if (progressText != null) {
                    progressText.setVisibility(View.INVISIBLE);
                }
                statusIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                // 发送成功
                progressBar.setVisibility(View.INVISIBLE);
                if (progressText != null) {
                    progressText.setVisibility(View.INVISIBLE);
                }
                statusIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Calls stopPlaying on the shared player without checking which clip is playing.
        super.onDetachedFromWindow();
        // 本组件从窗口移除时，停止播放语音
        voicePlayer.stopPlaying();
    }
}
