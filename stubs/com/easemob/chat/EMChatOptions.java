// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.chat;

/**
 * Stand-in for the chat service's client SDK (com.easemob): chat options. The stand-in posts no
 * notifications of its own, so the notification settings and listeners are only kept.
 */
public class EMChatOptions {
    private boolean useSpeaker = true;
    private boolean noticeBySound = true;
    private boolean noticedByVibrate = true;
    private boolean notificationEnable = true;
    private OnMessageNotifyListener notifyListener;
    private OnNotificationClickListener notificationClickListener;

    public boolean getUseSpeaker() {
        return useSpeaker;
    }

    public void setUseSpeaker(boolean useSpeaker) {
        this.useSpeaker = useSpeaker;
    }

    public void setNoticeBySound(boolean noticeBySound) {
        this.noticeBySound = noticeBySound;
    }

    public void setNoticedByVibrate(boolean noticedByVibrate) {
        this.noticedByVibrate = noticedByVibrate;
    }

    public void setNotificationEnable(boolean notificationEnable) {
        this.notificationEnable = notificationEnable;
    }

    public void setNotifyText(OnMessageNotifyListener listener) {
        notifyListener = listener;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        notificationClickListener = listener;
    }
}
