/*
 * Handles the reply to a logout request for CenterFragment. Every branch casts getActivity() to
 * MainActivity, so the host must be one.
 */
package com.enterprise.consult.fragment;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.MainActivity;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class CenterLogoutCallback implements ResultCallback<MessageResult> {

	final CenterFragment fragment;

	CenterLogoutCallback(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(MessageResult result) {

		// On success dismissLoading is not called here, only logout. A null result
		// dismisses without a toast.
		if (result != null) {
			if (result.success) {
				((MainActivity) fragment.getActivity()).logout();
			} else {
				((MainActivity) fragment.getActivity()).dismissLoading();
				// This toast uses a fixed resource string, while the location and work-status
				// callbacks show the server's message2 instead.
				ToastUtil.show(fragment.getString(R.string.logout_failed_msg));
			}
		} else {
			((MainActivity) fragment.getActivity()).dismissLoading();
		}

	}
}
