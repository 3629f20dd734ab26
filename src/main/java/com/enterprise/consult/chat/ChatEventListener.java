/*
 * Turns chat SDK events into app events. A single new message is passed to ChatMessageHandler; if
 * that yields an entity, a notification is shown and the entity is posted on the default EventBus.
 * An offline batch is parsed message by message with no notifications, and then one set of empty
 * signal objects is posted so screens reload once per batch. ChatManager.registerListener creates
 * this listener and registers it with the SDK.
 */
package com.enterprise.consult.chat;

import android.util.Log;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.enterprise.wxl.consult.dbdao.AllQuestionEntity;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.QuestionDBEntity;
import com.enterprise.wxl.consult.entity.BaseDBEntity;
import com.enterprise.wxl.consult.entity.OfflineEntity;
import com.enterprise.wxl.consult.entity.PushEntity;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 消息监听事件类
 */
public class ChatEventListener implements EMEventListener {
    private NotificationHelper notifier;
    private DatabaseManager questionDao;
    private ChatMessageHandler messageParser;

    public ChatEventListener(ChatManager chatManager) {
        EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();
        notifier = NotificationHelper.getInstance();
        questionDao = DatabaseManager.getInstance();
        messageParser = new ChatMessageHandler(chatManager);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // Only new-message and offline-message events are handled; every other event is ignored.
        switch (event.getEvent()) {
            case EventNewMessage:
                Log.d("test", "newmessage");
                handleMessage((EMMessage) event.getData());
                break;
            case EventOfflineMessage:
                handleOfflineMessages((List<EMMessage>) event.getData());
                break;
            default:
                break;
        }
    }

    /**
     * 处理单条新消息
     */
    private void handleMessage(EMMessage message) {
        // A null entity means the parser produced nothing for this message, so no notification is
        // shown and nothing is posted.
        BaseDBEntity entity = messageParser.onMessageReceived(message);

        if (entity != null) {
            if (entity instanceof PushEntity) {
                // Push entities give their own content as the notification text; every other
                // entity passes null and leaves the text to NotificationHelper.
                notifier.showNotification(message, ((PushEntity) entity).getContent());
                EventBus.getDefault().post(entity);
            } else {
                notifier.showNotification(message, null);
                EventBus.getDefault().post(entity);
            }
        }
    }

    /**
     * 处理多条离线消息
     */
    private void handleOfflineMessages(List<EMMessage> messages) {
        // The loop keeps only whether at least one message in the batch parsed to a PushEntity;
        // the parsed entities themselves are not posted.
        boolean push = false;
        for (EMMessage message : messages) {
            BaseDBEntity entity = messageParser.onMessageReceived(message);
            if (entity instanceof PushEntity && !push) {
                push = true;
            }
        }
        // Fresh empty instances act as refresh signals, posted once per batch in this order: all
        // questions, db questions, push (only if seen), then OfflineEntity last.
        EventBus.getDefault().post(new AllQuestionEntity());
        EventBus.getDefault().post(new QuestionDBEntity());
        if (push) {
            EventBus.getDefault().post(new PushEntity());
        }
        EventBus.getDefault().post(new OfflineEntity());
    }
}
