/*
 * Untitled dialog over dialog_loading whose only control is its message text.
 */
package com.enterprise.wxl.consult.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;

/**
 * A spinner with a line of text. setMessage sets the text and shows the dialog.
 */
public class LoadingDialog extends Dialog {

	private TextView messageText;

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		messageText = (TextView) findViewById(R.id.loading_message);
	}

	public void setMessage(String message) {
		messageText.setText(message);
		// Showing is part of setting the message, so callers change the text and bring up the
		// dialog in one call.
		show();
	}
}
