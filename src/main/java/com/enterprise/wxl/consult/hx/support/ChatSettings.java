/*
 * Answers the chat SDK's notification and speaker settings from ChatConfig, which the constructor
 * initializes with the context before any getter calls getInstance. isDetailShown is fixed at
 * false whatever the configuration holds.
 */
package com.enterprise.wxl.consult.hx.support;

import android.content.Context;

/**
 * UI Settings
 */
public class ChatSettings extends ChatHandler {

	protected Context context = null;
	
	public ChatSettings(Context ctx){
		context = ctx;
		ChatConfig.init(context);
	}
	
	@Override
	public boolean isSoundEnabled() {
		return ChatConfig.getInstance().isSoundEnabled();
	}

	@Override
	public boolean isVibrateEnabled() {
		return ChatConfig.getInstance().isVibrateEnabled();
	}

	@Override
	public boolean isNotificationEnabled() {
		return ChatConfig.getInstance().isNotificationEnabled();
	}

	@Override
	public boolean isSpeakerEnabled() {
		return ChatConfig.getInstance().isSpeakerEnabled();
	}
	@Override
	public boolean isDetailShown(){
		return false;
	}
}
