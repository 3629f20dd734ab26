/*
 * Implements the chat SDK callback with empty bodies, so errors, progress and success are all
 * ignored; it only stores the ChatManager it is given.
 */
package com.enterprise.consult.chat;

import com.easemob.EMCallBack;

/**
 * 空回调，暂时不需要做额外的事情
 */
class EmptyChatCallBack implements EMCallBack {
	final ChatManager listener;

	EmptyChatCallBack(ChatManager listener) {
		this.listener = listener;
	}

	@Override
	public void onError(int code, String message) {
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onSuccess() {
	}

}
