/*
 * Builds the Intent opened when the user taps a chat notification.
 */
package com.enterprise.wxl.consult.hx.support;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;
import com.enterprise.wxl.consult.activity.LoginActivity;
import com.enterprise.wxl.consult.activity.MainActivity;
import com.enterprise.wxl.consult.cache.PreferenceManager;

class NotificationClickListener implements OnNotificationClickListener {
	
	final BaseChatManager owner;

	NotificationClickListener(BaseChatManager manager) {
		owner = manager;
	}

	/**
	 * 设置发送离线推送的intent
	 */
	@Override
	public Intent onNotificationClick(EMMessage message) {
		Intent intent = null;
		// A stored consultid of -1 sends the user to login and logs out of the chat server; any
		// other value opens MainActivity.
		if (PreferenceManager.getInstance().getInt("consultid") == -1) {
			intent = new Intent(owner.context, LoginActivity.class);
			EMChatManager.getInstance().logout();
		} else {
			intent = new Intent(owner.context, MainActivity.class);
		}
		// CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity and drops
		// the activities above it instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}
}
