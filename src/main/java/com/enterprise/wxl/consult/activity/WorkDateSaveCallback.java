/*
 * Handles the reply to saving work dates: on success the toast is prompt_save_ok when fromEmpty is
 * set and result.message2 otherwise, and a failure also toasts message2.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class WorkDateSaveCallback implements ResultCallback<MessageResult> {

	final WorkDateActivity activity;
	
	WorkDateSaveCallback(WorkDateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(MessageResult result) {
		activity.dismissLoading();
		if (result != null) {
			if (result.success) {
				if (activity.fromEmpty) {
					ToastUtil.show(activity.getString(R.string.prompt_save_ok));
				} else {
					ToastUtil.show(result.message2);
				}
				// 记录值班时间已设置
				if (!activity.hasRecordedDates) {
					activity.prefs.put("consultdate", 1);
					activity.hasRecordedDates = true;
				}
			} else {
				ToastUtil.show(result.message2);
			}
		}
	}

}
