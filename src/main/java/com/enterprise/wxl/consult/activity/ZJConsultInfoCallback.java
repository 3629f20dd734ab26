/*
 * Handles a consultation detail reply: it dismisses the loader and clears requestCall, then
 * success inflates the views and shows the detail, failure toasts result.message, and a null
 * result does nothing more.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.ConsultDetail;
import com.enterprise.wxl.consult.util.ToastUtil;

class ZJConsultInfoCallback implements ResultCallback<ConsultDetail> {

	final ZJConsultInfoActivity activity;
	
	ZJConsultInfoCallback(ZJConsultInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(ConsultDetail result) {
		activity.dismissLoading();
		activity.requestCall = null;
		if (result != null) {
			if (result.success) {
				// The views are inflated before showDetail fills them.
				activity.inflateViews();
				
				activity.showDetail(result);
			} else {
				ToastUtil.show(result.message);
			}
		}
	}

}
