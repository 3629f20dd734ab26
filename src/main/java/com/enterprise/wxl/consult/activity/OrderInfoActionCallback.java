/*
 * Handles the reply to the order's action request: success turns the action button disabled, with
 * the finished background and text, so it cannot be pressed again, and failure toasts
 * result.message2.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class OrderInfoActionCallback implements ResultCallback<MessageResult> {

	final OrderInfoActivity activity;
	
	OrderInfoActionCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(MessageResult result) {
		activity.dismissLoading();
		// A null result does nothing beyond dismissing the loader.
		if (result != null) {
			if (result.success) {
				activity.actionButton.setBackgroundResource(R.drawable.button_background_disabled);
				activity.actionButton.setEnabled(false);
				activity.actionButton.setText(activity.getString(R.string.order_info_finished));
			} else {
				ToastUtil.show(result.message2);
			}
		}
	}

}
