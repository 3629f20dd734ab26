/*
 * Handles the update check result. Type 0 means already current, 1 shows an optional update dialog
 * and 2 a mandatory one; other types and a null result do nothing. Loading dismissal and toasts
 * happen only with notify, just as checkUpdate shows the loading only then.
 */
package com.enterprise.wxl.consult.util;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.PaymentResult;

//检测升级回调
class UpdateCheckCallback implements ResultCallback<PaymentResult> {
	final UpdateManager owner;
	final boolean showToast;

	UpdateCheckCallback(UpdateManager manager, boolean notify) {
		owner = manager;
		showToast = notify;
	}

	@Override
	public void onResult(PaymentResult result) {
		if (showToast) {
			owner.activity.dismissLoading();
		}
		if (result != null) {
			if (result.success) {
				switch (result.type) {
				case 0: // 已经是最新
					if (showToast) {
						ToastUtil.show(owner.activity
								.getString(R.string.non_update));
					}
					break;
				case 1: // 可以升级
					owner.showUpdateDialog(result.downloadUrl, true);
					break;
				case 2: // 必须升级
					owner.showUpdateDialog(result.downloadUrl, false);
					break;
				default:
				}
			} else if (showToast) {
				ToastUtil.show(result.errorMsg);
			}
		}
	}
}
