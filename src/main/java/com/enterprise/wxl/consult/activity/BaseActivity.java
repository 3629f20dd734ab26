/*
 * Abstract base for the app's screens: onCreate registers the activity with the application,
 * fetches the shared API client, request builder and preference singletons, then drives the
 * subclass through its four setup hooks. Clicks are forwarded to the subclass's onClickEvent.
 * onStart enforces login and the gesture lock: a stored consultid of -1 redirects to the login
 * screen, and a flag that onStop sets when the app leaves the foreground or the screen turns off
 * makes the next start open LockActivity. The loading dialog is one per activity, created lazily
 * by the show methods.
 */
package com.enterprise.wxl.consult.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.easemob.util.EasyUtils;
import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.consult.chat.NotificationHelper;
import com.enterprise.wxl.consult.net.ApiClient;
import com.enterprise.wxl.consult.net.ConsultApi;
import com.enterprise.wxl.consult.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements
		DialogInterface.OnCancelListener, View.OnClickListener {
	protected ConsultApplication app;
	protected LoadingDialog loadingDialog;
	protected PreferenceManager prefs;
	protected ApiClient apiClient;
	protected ConsultApi requestBuilder;
	protected InputMethodManager inputMethodManager;

	/**
	 * Lets onStop treat a stop caused by the screen turning off the same as the app going to the
	 * background.
	 */
	private boolean isScreenOff() {
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		return !pm.isScreenOn();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		app = (ConsultApplication) getApplication();
		// Paired with removeActivity in onDestroy.
		app.addActivity(this);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		apiClient = ApiClient.getInstance();
		requestBuilder = ConsultApi.getInstance();
		prefs = PreferenceManager.getInstance();
		// The four setup hooks run on a fresh start and on recreation; initState receives the
		// saved state, null on a fresh start.
		// Order matters: initViews finds views in the layout set here, and bindData uses those
		// views.
		setLayout();
		initState(bundle);
		initViews();
		bindData();
	}

	// 设置显示的布局
	public abstract void setLayout();

	// 初始化参数
	public abstract void initState(Bundle bundle);

	/**
	 * Does nothing once the activity is finishing. The cancel listener is attached only when this
	 * method creates the dialog; if showNonCancelableLoading created it first, no listener is set
	 * and onCancel will not fire for it.
	 */
	public void showLoading(String text) {
		if (!isFinishing()) {
			if (loadingDialog == null) {
				this.loadingDialog = new LoadingDialog(this);
				loadingDialog.setOnCancelListener(this);
			}
			loadingDialog.setCancelable(true);
			loadingDialog.setMessage(text);
		}
	}

	public abstract void initViews();

	/**
	 * Shares the same lazily created dialog as showLoading but marks it non-cancelable, so the
	 * user cannot dismiss it.
	 */
	public void showNonCancelableLoading(String text) {
		if (!isFinishing()) {
			if (loadingDialog == null) {
				this.loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.setCancelable(false);
			loadingDialog.setMessage(text);
		}
	}

	public abstract void bindData();

	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public void dismissLoading() {
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
		}
	}

	public void hideKeyboard() {
		// The check compares the whole soft input mode with the hidden-state flag, so a combined
		// mode such as always-hidden with resize does not match and still goes on. With no focused
		// view there is no window token, so nothing is hidden.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	public abstract void onClickEvent(View v);

	protected void onResume() {
		super.onResume();
		// Coming back to the main or chat screen clears the counted notifications.
		if (this instanceof MainActivity || this instanceof ChatActivity) {
			NotificationHelper.getInstance().clearCountNotifications();
		}
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A stored consultid of -1 sends every screen except login, splash, forget and XieYi to
		// LoginActivity; CLEAR_TOP with SINGLE_TOP closes activities above an existing login
		// instance and reuses it. The return skips the lock check below.
		if (prefs.getInt("consultid") == -1
				&& !(this instanceof LoginActivity)
				&& !(this instanceof SplashActivity)
				&& !(this instanceof ForgetActivity)
				&& !(this instanceof XieYiActivity)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("logout", "");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			return;
		}
		// The flag is cleared before LockActivity starts, so the lock is shown once per return
		// from the background rather than on every later start.
		if (prefs.getBoolean("startfrom_bg")
				&& prefs.getBoolean("gesture_on")
				&& !(this instanceof SplashActivity)) {
			prefs.put("startfrom_bg", false);
			startActivity(new Intent(this, LockActivity.class));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only marks the flag when gesture lock is on; onStart reads and clears it.
		if (!EasyUtils.isAppRunningForeground(this) || isScreenOff()) {
			if (prefs.getBoolean("gesture_on")) {
				prefs.put("startfrom_bg", true);
			}
		}
	}
}
