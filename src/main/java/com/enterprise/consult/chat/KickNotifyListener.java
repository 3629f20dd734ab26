package com.enterprise.consult.chat;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;

/**
 * Notification texts for the chat library. Every message gets the same fixed strings, whatever it
 * contains.
 */
class KickNotifyListener implements OnMessageNotifyListener {
    final KickedOffHandler owner;

    KickNotifyListener(KickedOffHandler owner) {
        this.owner = owner;
    }

    @Override
    public String onNewMessageNotify(EMMessage emMessage) {
        return owner.context.getString(2131165471);
    }

    @Override
    public int onSetSmallIcon(EMMessage emMessage) {
        // Returns 0 for the small icon in every case.
        return 0;
    }

    @Override
    public String onSetNotificationTitle(EMMessage emMessage) {
        return owner.context.getString(2131165437);
    }

    @Override
    public String onLatestMessageNotify(EMMessage emMessage, int i, int i1) {
        // Only i1 fills the format string.
        return String.format(owner.context.getString(2131165331), i1);
    }
}
