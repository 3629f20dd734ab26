/*
 * Chooses the screen that follows the splash. A stored consultid of -1 opens login; otherwise
 * gesture_on opens the lock screen with a splashto extra, and if it is off the main screen opens.
 * The splash activity finishes in every case.
 */
package com.enterprise.wxl.consult.activity;

import android.content.Intent;

class SplashNavigateTask implements Runnable {

	final SplashActivity activity;
	
	SplashNavigateTask(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.prefs.getInt("consultid") == -1) {
			// 如果未登录，则打开登录界面
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			if (activity.prefs.getBoolean("gesture_on")) {
				Intent intent = new Intent(activity, LockActivity.class);
				intent.putExtra("splashto", "");
				activity.startActivity(intent);
			} else {
				activity.startActivity(new Intent(activity, MainActivity.class));
			}
		}
		activity.finish();
	}
	
}
