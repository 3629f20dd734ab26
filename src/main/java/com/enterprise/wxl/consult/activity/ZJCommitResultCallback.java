/*
 * Handles the reply to a commit: success returns RESULT_OK to the caller with the activity's
 * infoEntity under the infoentity extra and finishes, failure toasts result.message2, and a null
 * result only dismisses the loader.
 */
package com.enterprise.wxl.consult.activity;

import android.app.Activity;
import android.content.Intent;

import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class ZJCommitResultCallback implements ResultCallback<MessageResult> {

	final ZJCommitActivity activity;
	
	ZJCommitResultCallback(ZJCommitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(MessageResult result) {
		activity.dismissLoading();
		if (result != null) {
			if (result.success) {
				Intent intent = new Intent();
				intent.putExtra("infoentity", activity.infoEntity);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				ToastUtil.show(result.message2);
			}
		}
	}

}
