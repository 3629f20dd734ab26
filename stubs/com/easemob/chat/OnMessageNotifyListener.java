// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.chat;

/**
 * Stand-in for the chat service's client SDK (com.easemob): texts of the SDK's own notifications.
 */
public interface OnMessageNotifyListener {
    String onNewMessageNotify(EMMessage message);

    String onLatestMessageNotify(EMMessage message, int fromUsers, int messageCount);

    String onSetNotificationTitle(EMMessage message);

    int onSetSmallIcon(EMMessage message);
}
