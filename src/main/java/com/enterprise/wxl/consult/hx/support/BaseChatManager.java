/*
 * Subclasses supply the settings source, the notification text and the reaction to being kicked
 * off, and init applies them to the SDK. init initialises EMChat first and only then reads its
 * options, so that order must stay. handleConflict is package-private and does nothing but forward
 * to onKickedOff.
 */
package com.enterprise.wxl.consult.hx.support;

import android.content.Context;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.OnMessageNotifyListener;

/**
 * Sets up the chat SDK: the one place that initialises it and registers the connection listener
 * (kick-off), the notification texts and click target, and the chat settings.
 */
public abstract class BaseChatManager {
	public Context context;
	/** The listener of the last init; a later init (after ChatManager.release) replaces it. */
	private static ConnectionStateListener connectionListener;

	public boolean init(Context ctx) {
		context = ctx;
		EMChat.getInstance().init(ctx);
		// A subclass may return null, and then ChatSettings built on the same context supplies the
		// flags.
		ChatHandler handler = createChatHandler();
		if (handler == null) {
			handler = new ChatSettings(ctx);
		}
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		options.setUseSpeaker(handler.isSpeakerEnabled());
		options.setNoticeBySound(handler.isSoundEnabled());
		options.setNoticedByVibrate(handler.isVibrateEnabled());
		options.setNotificationEnable(handler.isNotificationEnabled());
		options.setNotifyText(createNotifyListener());
		options.setOnNotificationClickListener(new NotificationClickListener(this));
		// The listener is static, so without this removal a second init would leave two listeners
		// registered and both would fire.
		if (connectionListener != null) {
			EMChatManager.getInstance().removeConnectionListener(connectionListener);
		}
		connectionListener = new ConnectionStateListener(this);
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		// Always true; nothing above reports failure through the return value.
		return true;
	}

	protected abstract ChatHandler createChatHandler();

	protected abstract OnMessageNotifyListener createNotifyListener();

	protected abstract void onKickedOff();

	void handleConflict() {
		onKickedOff();
	}
}
