/*
 * Background thread that waits three seconds, then stops the helper's ringtone if it is still
 * playing; any exception, interruption included, ends it silently.
 */
package com.enterprise.consult.chat;

/**
 * 3秒后停止提示音
 */
class RingtoneStopper extends Thread {
	final NotificationHelper helper;

	RingtoneStopper(NotificationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(3000);
			if (helper.ringtone.isPlaying())
				helper.ringtone.stop();
		} catch (Exception e) {
		}
	}
}
