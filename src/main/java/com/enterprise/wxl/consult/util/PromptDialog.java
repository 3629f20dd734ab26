/*
 * Shows yes/no prompts in one reused CommonDialog. showPrompt fills the notice, message and both
 * button texts for the action, remembers that action and shows the dialog. A click dismisses the
 * dialog and passes the remembered action to the PromptListener. The CLEAN prompt includes the
 * current size of the picture cache folder.
 */
package com.enterprise.wxl.consult.util;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.widget.CommonDialog;

import java.io.File;

public class PromptDialog implements View.OnClickListener {
	private Context context;
	private CommonDialog dialog;
	private PromptListener listener;
	private PromptAction currentAction;

	public PromptDialog(Context context, PromptListener listener) {
		this.context = context;
		this.listener = listener;

		dialog = new CommonDialog(context);
		dialog.setCancelButton(this, "");
		dialog.setConfirmButton(this, "");
	}

	/**
	 * Sums the sizes of the direct entries and rounds down in powers of 1024. For example, 2,500
	 * bytes gives 2K, 1,500,000 gives 1M, and anything under 1,024 gives 0K.
	 */
	private String getCacheSize() {
		File file = new File(
				Environment.getExternalStorageDirectory() + "/wxlconsult/pic/");
		String size = "0K";
		if (!file.exists()) {
			return "0k";
		}
		long count = 0;
		File[] files = file.listFiles();
		// the folder may exist but not be readable
		if (files != null) {
			for (File rsfile : files)
				count += rsfile.length();
		}
		if (count < 1024) {
			size = "0K";
		} else if (count < 1024 * 1024) {
			count /= 1024;
			size = count + "K";
		} else if (count < 1024 * 1024 * 1024) {
			count /= 1024 * 1024;
			size = count + "M";
		} else if (count >= 1024 * 1024 * 1024) {
			count /= 1024 * 1024 * 1024;
			size = count + "G";
		}
		return size;
	}

	public void showPrompt(PromptAction action) {
		currentAction = action;
		// action must not be null; switching on a null enum throws NullPointerException.
		switch (currentAction) {
		case EXIT:
			// The dialog is reused, so each case sets or clears the notice that TRY leaves behind.
			dialog.setNotice(null);
			dialog.setMessage(context.getString(R.string.prompt_exit));
			dialog.setCancelText(context.getString(R.string.cancel));
			dialog.setConfirmText(context.getString(R.string.sure));
			break;
		case CLEAN:
			dialog.setNotice(null);
			String info = String.format(
					context.getString(R.string.setting_clean), getCacheSize());
			dialog.setMessage(info);
			dialog.setCancelText(context.getString(R.string.cancel));
			dialog.setConfirmText(context.getString(R.string.sure));
			break;
		case ONOFFLINE:
			dialog.setNotice(null);
			dialog.setMessage(context.getString(R.string.prompt_onoffline));
			// Here cancel means offline and confirm means online.
			dialog.setCancelText(context.getString(R.string.prompt_offline));
			dialog.setConfirmText(context.getString(R.string.prompt_online));
			break;
		case TRY:
			dialog.setNotice(context.getString(R.string.prompt_tiral));
			dialog.setMessage(context.getString(R.string.prompt_trialtitle));
			dialog.setCancelText(context.getString(R.string.prompt_unbuy));
			dialog.setConfirmText(context.getString(R.string.prompt_buy));
			break;
		case CALL:
			dialog.setNotice(null);
			dialog.setMessage(context.getString(R.string.call_tel));
			dialog.setCancelText(context.getString(R.string.cancel));
			dialog.setConfirmText(context.getString(R.string.confirm));
			break;
		}
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// icdialog_innercancel_bt triggers onConfirm and icdialog_outercancel_bt triggers
		// onCancel; any other view only dismisses.
		if (v.getId() == R.id.icdialog_innercancel_bt) {
			listener.onConfirm(currentAction);
		} else if (v.getId() == R.id.icdialog_outercancel_bt) {
			listener.onCancel(currentAction);
		}
	}
}
