/*
 * Handles the reply to submitting a suggestion: after the loader is dismissed, success toasts
 * prompt_submit_ok2 and closes the activity, failure toasts prompt_submit_error and leaves it
 * open, and a null result shows nothing.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class SuggestResultCallback implements ResultCallback<MessageResult> {

	final SuggestActivity activity;
	
	SuggestResultCallback(SuggestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(MessageResult result) {
		activity.dismissLoading();
		if (result != null) {
			if (result.success) {
				ToastUtil.show(activity.getString(R.string.prompt_submit_ok2));
				activity.finish();
			} else {
				ToastUtil.show(activity.getString(R.string.prompt_submit_error));
			}
		}
	}

}
