/*
 * Applies a confirmed switch change: after the loader is dismissed, success writes switchValue
 * into the product at position and redraws the list, so local state changes only once the server
 * accepts the change. Failure toasts result.message2.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class ServiceSwitchCallback implements ResultCallback<MessageResult> {

	final ServiceModifyActivity activity;
	
	final int position;
	
	final int switchValue;
	
	ServiceSwitchCallback(ServiceModifyActivity activity, int position, int switchValue) {
		this.activity = activity;
		this.position = position;
		this.switchValue = switchValue;
	}
	
	@Override
	public void onResult(MessageResult result) {
		activity.dismissLoading();
		if (result != null) {
			if (result.success) {
				activity.productList.get(position).setIsSwitch(switchValue);
				activity.adapter.notifyDataSetChanged();
			} else {
				ToastUtil.show(result.message2);
			}
		}
	}

}
