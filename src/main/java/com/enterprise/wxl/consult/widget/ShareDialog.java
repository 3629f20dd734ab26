/*
 * Builds a share sheet anchored to the bottom, as wide as the given screen width. All five option
 * clicks go to the owning activity, which tells them apart by view id.
 */
package com.enterprise.wxl.consult.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.enterprise.wxl.consult.R;

/**
 * Bottom dialog offering WeChat friends / moments, QQ friends / zone and cancel. Its clicks go to
 * the activity, which must be a View.OnClickListener.
 */
public class ShareDialog extends Dialog {

	public ShareDialog(Activity activity, int screenWidth) {
		super(activity);
		setContentView(R.layout.dialog_share);
		// The cast throws ClassCastException during construction if the activity does not
		// implement View.OnClickListener.
		View.OnClickListener listener = (View.OnClickListener) activity;
		findViewById(R.id.txt_wechat_friends).setOnClickListener(listener);
		findViewById(R.id.txt_wechat_moments).setOnClickListener(listener);
		findViewById(R.id.txt_qq_friends).setOnClickListener(listener);
		findViewById(R.id.txt_qq_zone).setOnClickListener(listener);
		findViewById(R.id.txt_cancel).setOnClickListener(listener);
		// Width and gravity are applied through the window attributes after the content is set,
		// pinning the sheet to the screen bottom.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = screenWidth;
		params.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(params);
	}
}
