package com.enterprise.consult.chat;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.enterprise.wxl.consult.R;

/**
 * Supplies the texts of the SDK's message notifications from fixed string resources of the owner's
 * context. KickedOffHandler.createNotifyListener returns this listener.
 */
class KickNotifyListener implements OnMessageNotifyListener {
    final KickedOffHandler owner;

    KickNotifyListener(KickedOffHandler owner) {
        this.owner = owner;
    }

    @Override
    public String onNewMessageNotify(EMMessage emMessage) {
        // Every message gets the same text, so message bodies never appear in the notification.
        return owner.context.getString(R.string.notify_new_message);
    }

    @Override
    public int onSetSmallIcon(EMMessage emMessage) {
        return 0;
    }

    @Override
    public String onSetNotificationTitle(EMMessage emMessage) {
        return owner.context.getString(R.string.notify_title);
    }

    @Override
    public String onLatestMessageNotify(EMMessage emMessage, int fromUsers, int messageCount) {
        // Only messageCount fills the format string.
        return String.format(owner.context.getString(R.string.new_messages_count), messageCount);
    }
}
