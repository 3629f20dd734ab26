/*
 * Chat manager subclass that reacts when the account is signed in elsewhere. onKickedOff records
 * an analytics event, then hands the logout to an EventBus subscriber if one exists, or logs out
 * directly. It then tells the user with a dialog on the top activity if the app is in the
 * foreground, or otherwise with a system notification that opens login. ChatManager's constructor
 * calls init(context) on its instance, which supplies the context used here.
 */
package com.enterprise.consult.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.util.EasyUtils;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.LoginActivity;
import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.wxl.consult.entity.KickedOffEntity;
import com.enterprise.wxl.consult.hx.support.BaseChatManager;
import com.enterprise.wxl.consult.hx.support.ChatHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 被踢下线时的消息处理类
 */
public class KickedOffHandler extends BaseChatManager {

    @Override
    protected ChatHandler createChatHandler() {
        // No chat handler is provided; this subclass only supplies the notify listener and the
        // kick handling.
        return null;
    }

    @Override
    protected OnMessageNotifyListener createNotifyListener() {
        return new KickNotifyListener(this);
    }

    @Override
    protected void onKickedOff() {

        MobclickAgent.onEvent(context, "consult_exit_forced");

        // When a screen subscribes to KickedOffEntity, logout is left to that subscriber;
        // otherwise logout(null) runs, which also clears preferences.
        if (EventBus.getDefault().hasSubscriberForEvent(KickedOffEntity.class)) {
            EventBus.getDefault().post(new KickedOffEntity());
        } else {
            ChatManager.getInstance(context).logout(null);
        }

        if (EasyUtils.isAppRunningForeground(context)) {
            // The last entry of ConsultApplication.activities is taken as the visible one, so the
            // list must be non-empty whenever the app is in the foreground.
            Activity activity = ConsultApplication.activities.get(ConsultApplication.activities.size() - 1);
            showKickedDialog(activity);
        } else {
            showKickedNotification();
        }
    }

    public void showKickedDialog(Activity activity) {
        try {
            // Any exception here, such as from a finishing activity, is swallowed, so the dialog
            // is silently skipped.
            activity.runOnUiThread(new KickDialogTask(this, activity));
        } catch (Exception e) {
        }
    }

    private void showKickedNotification() {
        try {
            // A fixed id means repeated kicks replace one notification instead of stacking
            // several.
            int notifyID = 999898; // 通知的id为999898

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            NotificationManager manager = (NotificationManager) context.getSystemService(Activity.NOTIFICATION_SERVICE);
            builder.setContentText(context.getString(R.string.kicked_message));
            builder.setContentTitle(context.getString(R.string.kicked_title));

            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("logout", "");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_UPDATE_CURRENT makes a matching pending intent with request code 0 take this
            // intent's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            manager.notify(notifyID, builder.build());
        } catch (Exception e) {

        }
    }


}
