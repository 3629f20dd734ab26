/*
 * Result callback for chat requests whose replies need no handling: onResult ignores its result,
 * and the stored activity is not read here.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.net.ResultCallback;

class ChatNoOpCallback implements ResultCallback {

	final ChatActivity activity;
	
	ChatNoOpCallback(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		// nothing to do.
	}

}
