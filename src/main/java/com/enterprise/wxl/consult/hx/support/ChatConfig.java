/*
 * Wraps the private "chat_config" preferences. init must run before getInstance, which returns
 * null until then, and each later init replaces the instance.
 */
package com.enterprise.wxl.consult.hx.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored chat settings; each is on until set otherwise.
 */
public class ChatConfig {
	private static ChatConfig instance;
	private SharedPreferences prefs;

	private ChatConfig(Context context) {
		prefs = context.getSharedPreferences("chat_config", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		// Keeps the application context, so the singleton holds no Activity.
		instance = new ChatConfig(context.getApplicationContext());
	}

	public static ChatConfig getInstance() {
		return instance;
	}

	public boolean isSoundEnabled() {
		return prefs.getBoolean("sound", true);
	}

	public boolean isVibrateEnabled() {
		return prefs.getBoolean("vibrate", true);
	}

	public boolean isNotificationEnabled() {
		return prefs.getBoolean("notification", true);
	}

	public boolean isSpeakerEnabled() {
		return prefs.getBoolean("speaker", true);
	}
}
