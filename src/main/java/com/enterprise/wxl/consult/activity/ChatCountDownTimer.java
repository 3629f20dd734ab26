/*
 * Drives the chat countdown: each tick writes the remaining time, formatted as minutes and seconds
 * through the chat_countdown string, into the activity's timerText, and the finish closes the chat
 * with markClosed(false).
 */
package com.enterprise.wxl.consult.activity;

import android.os.CountDownTimer;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.util.DateFormatter;

class ChatCountDownTimer extends CountDownTimer {

	final ChatActivity activity;
	
	public ChatCountDownTimer(ChatActivity activity
			, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		activity.markClosed(false);
		// Drops the activity's reference once this countdown has ended.
		activity.countDownTimer = null;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// 计算剩余时间并显示
		activity.timerText.setText(String.format(activity.getString(R.string.chat_countdown)
				, DateFormatter.formatMinuteSecond(millisUntilFinished)));
	}

}
