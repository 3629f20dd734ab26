/*
 * Drives the countdown of a voice recording on an HXVoiceImageButton, reading and writing its
 * fields directly. Each tick in the last ten seconds shows the remaining seconds, and onFinish
 * stops the recorder and reports the result to the button's listener.
 */
package com.enterprise.consult.chat;

import android.os.CountDownTimer;

import com.enterprise.wxl.consult.R;

/**
 * 录音倒计时
 */
class VoiceRecordCountDownTimer extends CountDownTimer {
	final HXVoiceImageButton button;

	public VoiceRecordCountDownTimer(HXVoiceImageButton button,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onFinish() {
		if (button.listener != null) {
			button.listener.onRecordStop();
		}
		button.countDownTimer = null;
		button.setImageResource(R.drawable.record_n);
		button.setPressed(false);
		// A positive length reports the file path and length; -1011 shows the record_failed toast;
		// any other value shows the minimum-length toast.
		int len = button.recorder.stopRecoding();
		if (len > 0) {
			if (button.listener != null) {
				button.listener.onRecordComplete(
						button.recorder.getVoiceFilePath(), len);
			}
		} else if (len == -1011) {
			button.showToast(R.string.record_failed);
		} else {
			button.showToast(R.string.information_minimum);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Example: 7600 ms left shows 7, through integer division; hintShown is set even when
		// timedOut suppresses the text.
		if (millisUntilFinished < 10000) {
			button.hintShown = true;
			if(!button.timedOut)button.hintView.setText(String.format(button.getContext().getString(R.string.remaining_time), millisUntilFinished/1000));
		}
	}
}
