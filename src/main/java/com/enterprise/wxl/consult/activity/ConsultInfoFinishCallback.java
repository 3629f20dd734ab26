/*
 * Handles the reply to submitting consultation info: the loader is always dismissed, then success
 * shows the submit-OK toast and finishes the activity, and failure shows a server-error toast.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class ConsultInfoFinishCallback implements ResultCallback<MessageResult> {

	final ConsultInfoActivity activity;
	
	ConsultInfoFinishCallback(ConsultInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(MessageResult result) {
		activity.dismissLoading();
		// A null result only dismisses the loader and shows no toast.
		if (result != null) {
			if (result.success) {
				ToastUtil.show(activity.getString(R.string.prompt_submit_ok));
				activity.finish();
			} else {
				ToastUtil.show(activity.getString(R.string.net_error_server));
			}
		}
	}

}
