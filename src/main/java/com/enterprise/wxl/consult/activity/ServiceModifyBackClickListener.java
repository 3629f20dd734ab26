/*
 * Click listener for the dialog's back control: it only dismisses the activity's dialog and
 * submits nothing.
 */
package com.enterprise.wxl.consult.activity;

import android.view.View;

class ServiceModifyBackClickListener implements View.OnClickListener {
	
	final ServiceModifyActivity activity;

	ServiceModifyBackClickListener(ServiceModifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
