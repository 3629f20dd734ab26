/*
 * Subclasses decide where each flag comes from; init reads the first four only once, so a change
 * takes effect on its next call.
 */
package com.enterprise.wxl.consult.hx.support;

/**
 * Chat settings read by BaseChatManager.init: alert sound, vibration, notifications, speaker, and
 * whether a notification shows the message detail.
 */
public abstract class ChatHandler {

	public abstract boolean isSoundEnabled();

	public abstract boolean isVibrateEnabled();

	public abstract boolean isNotificationEnabled();

	public abstract boolean isSpeakerEnabled();

	public abstract boolean isDetailShown();
}
