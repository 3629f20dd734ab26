/*
 * Applies a work-status change to CenterFragment once the reply confirms it. The loading dialog is
 * dismissed first on every reply, null included, and a failure shows message2.
 */
package com.enterprise.consult.fragment;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.MainActivity;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class CenterWorkStatusCallback implements ResultCallback<MessageResult> {

	final CenterFragment fragment;
	final int status;

	CenterWorkStatusCallback(CenterFragment fragment, int status) {
		this.fragment = fragment;
		this.status = status;
	}

	@Override
	public void onResult(MessageResult result) {
		((MainActivity) fragment.getActivity()).dismissLoading();
		if (result != null) {
			if (result.success) {
				// The stored value is the status captured at construction; the reply only confirms
				// it. Only 1 counts as on, and any other int shows the off text.
				fragment.consultInfo.put("workstatus", status);
				if (status == 1)
					fragment.statusItem.setHintText(
							fragment.getString(R.string.center_status_on),
							0xfff06338);
				else
					fragment.statusItem.setHintText(
							fragment.getString(R.string.center_status_off),
							0xff999999);
			} else
				ToastUtil.show(result.message2);
		}
	}
}
