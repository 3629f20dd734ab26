/*
 * Watches the chat connection and passes a disconnect with code -1014 to the owning
 * BaseChatManager's handleConflict; every other code and each reconnect is ignored.
 */
package com.enterprise.wxl.consult.hx.support;

import com.easemob.EMConnectionListener;

// 连接状态持续检测
class ConnectionStateListener implements EMConnectionListener {
	final BaseChatManager owner;

	ConnectionStateListener(BaseChatManager manager) {
		owner = manager;
	}

	@Override
	public void onConnected() {

	}

	@Override
	public void onDisconnected(int error) {
		// -1014: the account logged in on another device
		if (error == -1014) {
			owner.handleConflict();
		}
	}

}
