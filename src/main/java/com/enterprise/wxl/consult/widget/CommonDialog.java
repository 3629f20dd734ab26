/*
 * Builds the shared prompt dialog from dialog_common and keeps handles to its views, so callers
 * configure it piece by piece before showing it. The title, notice, buttons and progress bar
 * become visible only through their setters. Each button runs whatever listener the caller
 * supplies, so closing the dialog after a click is that listener's job.
 */
package com.enterprise.wxl.consult.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;

/**
 * The app's one prompt dialog: title, message, notice, a progress bar and two buttons. The confirm
 * button sits on icdialog_outercancel_bt and the cancel button on icdialog_innercancel_bt; a
 * button shows only once it is set, and its clicks do not dismiss the dialog.
 */
public class CommonDialog extends Dialog {

	private TextView titleText;
	private TextView messageText;
	private TextView noticeText;
	private ProgressBar progressBar;
	private Button confirmButton;
	private Button cancelButton;

	public CommonDialog(Context context) {
		super(context);
		// The title feature has to be dropped before setContentView, because the framework refuses
		// window features requested after content is set; the layout supplies its own title view
		// instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_common);
		titleText = (TextView) findViewById(R.id.icdialog_title);
		messageText = (TextView) findViewById(R.id.icdialog_message);
		noticeText = (TextView) findViewById(R.id.icdialog_notice);
		progressBar = (ProgressBar) findViewById(R.id.icdialog_progress);
		confirmButton = (Button) findViewById(R.id.icdialog_outercancel_bt);
		cancelButton = (Button) findViewById(R.id.icdialog_innercancel_bt);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Overrides the dialog's own title so the text goes to the layout's title view, which is
		// made visible on the first call.
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	/** A null notice hides the notice line. */
	public void setNotice(String notice) {
		noticeText.setText(notice);
		// Only null hides the line; an empty string still leaves the notice line visible, just
		// blank.
		noticeText.setVisibility(notice == null ? View.GONE : View.VISIBLE);
	}

	public void setConfirmButton(View.OnClickListener listener, String text) {
		confirmButton.setOnClickListener(listener);
		confirmButton.setText(text);
		confirmButton.setVisibility(View.VISIBLE);
	}

	public void setCancelButton(View.OnClickListener listener, String text) {
		cancelButton.setOnClickListener(listener);
		cancelButton.setText(text);
		cancelButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Changes the label only; the listener and visibility stay as setConfirmButton left them.
	 */
	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	/**
	 * Sets cancelability and the cancel listener in one call, so callers cannot set one and forget
	 * the other.
	 */
	public void setCancelable(boolean cancelable, DialogInterface.OnCancelListener listener) {
		setCancelable(cancelable);
		setOnCancelListener(listener);
	}

	public void showProgress() {
		// Resets to 0 before showing so a reused dialog does not start from the previous run's
		// value.
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void setProgress(int progress) {
		// Does not make the bar visible; showProgress must run first for the value to be seen.
		progressBar.setProgress(progress);
	}

}
