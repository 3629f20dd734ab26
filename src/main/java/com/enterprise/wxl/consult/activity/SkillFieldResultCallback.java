/*
 * Handles the reply to saving skill fields: the loader is always dismissed, success shows the
 * submit-OK toast and failure the server-error toast, and the activity stays open either way. A
 * null result shows nothing.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class SkillFieldResultCallback implements ResultCallback<MessageResult> {

	final SkillFieldActivity activity;
	
	SkillFieldResultCallback(SkillFieldActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(MessageResult result) {
		activity.dismissLoading();
		if (result != null) {
			if (result.success) {
				ToastUtil.show(activity.getString(R.string.prompt_submit_ok));
			} else {
				ToastUtil.show(activity.getString(R.string.net_error_server));
			}
		}
	}

}
