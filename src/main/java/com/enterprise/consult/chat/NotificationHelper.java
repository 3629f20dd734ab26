/*
 * Lazily created singleton that alerts the user to incoming messages. playAlert vibrates and plays
 * the default notification sound at most once per second, and showNotification then posts a
 * status-bar notification when the app is not in the foreground. Two notification ids are fixed,
 * so later notices replace earlier ones, while a third id counter grows with each per-message
 * notice so each stays separate. clearCountNotifications and cancelAllNotifications reset the
 * unread count and the counter respectively.
 */
package com.enterprise.consult.chat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EasyUtils;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.LoginActivity;
import com.enterprise.wxl.consult.activity.MainActivity;
import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.wxl.consult.cache.PreferenceManager;

public class NotificationHelper {

	private static NotificationHelper instance;
	private Context context;

	private NotificationManager notificationManager = null;
	private NotificationCompat.Builder builder;
	private AudioManager audioManager;
	private Vibrator vibrator;
	/**
	 * Accumulates across notices on countNotificationId until clearCountNotifications resets it.
	 */
	private int unreadCount = 0;
	/**
	 * 340 and 341 are fixed ids; messageNotificationId starts at 342, grows by one per message
	 * notice and returns to 342 in cancelAllNotifications.
	 */
	private static int countNotificationId = 340;
	private static int loginNotificationId = 341;
	private static int messageNotificationId = 342;

	/**
	 * Package-visible so RingtoneStopper can stop it; created once and reused.
	 */
	Ringtone ringtone;
	private long lastAlertTime;

	private NotificationHelper() {
		context = ConsultApplication.getInstance();
		if (notificationManager == null) {
			notificationManager = ((NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE));
		}
		// One builder serves every notification, so each call overwrites its text, title, ticker,
		// intent and time; auto-cancel removes a notice when tapped.
		builder = new NotificationCompat.Builder(context).setAutoCancel(true);
		builder.setSmallIcon(context.getApplicationInfo().icon);
		audioManager = ((AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE));
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);

	}

	public static NotificationHelper getInstance() {
		if (instance == null) {
			instance = new NotificationHelper();
		}
		return instance;
	}

	private void playAlert() {
		// lastAlertTime starts at 0, so the first call passes; a second call 400 ms after an alert
		// returns without sound or vibration.
		long time = System.currentTimeMillis() - lastAlertTime;
		if (time < 1000)
			return;
		lastAlertTime = System.currentTimeMillis();
		// Silent mode skips both vibration and sound.
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
			// Pattern: no delay, vibrate 180 ms, pause 80 ms, vibrate 120 ms; -1 means no repeat.
			vibrator.vibrate(new long[] { 0L, 180L, 80L, 120L }, -1);
			if (ringtone == null) {
				Uri notificationUri = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				ringtone = RingtoneManager.getRingtone(context, notificationUri);
				// When no default ringtone is available the field stays null and the lookup is
				// retried on the next alert.
				if (ringtone == null) {
					return;
				}
			}
			if (!ringtone.isPlaying()) {
				String vendor = Build.MANUFACTURER;
				ringtone.play();
				// On Samsung devices a stopper thread ends the sound after three seconds.
				if ((vendor != null) && (vendor.toLowerCase().contains("samsung"))) {
					new RingtoneStopper(this).start();
				}
			}
		}
	}

	synchronized void showNotification(EMMessage data, String messageContent) {
		// The alert plays before the ignore, foreground and source checks, so sound and vibration
		// happen even when no notification is posted.
		playAlert();
		if (data.getBooleanAttribute("em_ignore_notification",
				false)) {
			return;
		}
		if (EasyUtils.isAppRunningForeground(context)) {
			return;
		}

		Intent clickIntent;

		int consultId = PreferenceManager.getInstance().getInt("consultid");
		// A consultid of -1 opens the login screen and logs out of the chat SDK; any other value
		// opens the main screen.
		if(consultId==-1){
			clickIntent = new Intent(context, LoginActivity.class);
			EMChatManager.getInstance().logout();
		}else{
			clickIntent = new Intent(context, MainActivity.class);
		}

		int notificationId;
		// CLEAR_TOP with SINGLE_TOP makes a tap reuse an existing instance of the target activity.
		clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		clickIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		int source, isTurn;
		try {
			source = Integer.valueOf(data.getStringAttribute("source"));
		} catch (EaseMobException e) {
			return;
		}

		try {
			isTurn = Integer.valueOf(data.getStringAttribute("isTurn"));
		} catch (EaseMobException e) {
			// A missing isTurn counts as 0, while a missing source (above) ends the call with no
			// notification.
			isTurn = 0;
		}
		// Example: source 0, isTurn 0 uses 341 with generic text; source 2, or isTurn 1, uses 340
		// and counts, so a third such message shows 3; anything else, such as source 3, gets a new
		// id showing messageContent.
		if (source == 0 && isTurn != 1) {
			notificationId = loginNotificationId;
			builder.setContentText(context.getString(R.string.new_common_notification));
		} else if (source == 2 || isTurn == 1) {
			notificationId = countNotificationId;
			unreadCount++;
			builder.setContentText(String.format(
					context.getString(R.string.new_notification),
					unreadCount));
		} else {
			notificationId = messageNotificationId;
			messageNotificationId++;
			// 消息通知布局
			builder.setContentText(messageContent);

		}

		// The request code equals the notification id, and FLAG_CANCEL_CURRENT replaces the
		// previous PendingIntent for that id.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				notificationId, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		builder.setContentTitle(context.getString(R.string.app_name));
		builder.setTicker(context.getString(R.string.new_message_notification));
		builder.setContentIntent(pendingIntent);
		builder.setWhen(System.currentTimeMillis());

		notificationManager.notify(notificationId, builder.build());
	}

	/**
	 * Cancels only the two fixed-id notices; per-message notices remain.
	 */
	public void clearCountNotifications() {
		if (notificationManager != null) {
			unreadCount = 0;
			notificationManager.cancel(countNotificationId);
			notificationManager.cancel(loginNotificationId);
		}
	}

	public void cancelAllNotifications() {
		if (notificationManager != null) {
			notificationManager.cancelAll();
			messageNotificationId = 342;
		}
	}
}
