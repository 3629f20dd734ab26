/*
 * Applies a chat status reply: success with flag set closes the chat through markClosed(true),
 * success without it starts the countdown from result.time, and a null or failed reply starts it
 * from the device clock.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.TimeResult;

class ChatStatusCallback implements ResultCallback<TimeResult> {

	final ChatActivity activity;
	
	ChatStatusCallback(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(TimeResult result) {
		if (result != null && result.success) {
			if (result.flag) {
				// 咨询已经结束
				activity.markClosed(true);
			} else {
				activity.startCountDown(result.time);
			}
		} else {
			// 失败后使用本地时间
			activity.startCountDown(System.currentTimeMillis());
		}
	}

}
