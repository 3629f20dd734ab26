/*
 * Loads the product list for the service modify screen: after the loader is dismissed, success
 * replaces productList and sets a new ProductAdapter built from it and the activity's isSwitch,
 * and failure toasts result.message.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.adapter.ProductAdapter;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.ProductListResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class ServiceModifyLoadCallback implements ResultCallback<ProductListResult> {

	final ServiceModifyActivity activity;
	
	ServiceModifyLoadCallback(ServiceModifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(ProductListResult result) {
		activity.dismissLoading();
		if (result != null) {
			if (result.success) {
				activity.productList = result.products;
				activity.adapter = new ProductAdapter(
						activity, activity.productList, activity.isSwitch);
				activity.listView.setAdapter(activity.adapter);
			} else {
				ToastUtil.show(result.message);
			}
		}
	}

}
