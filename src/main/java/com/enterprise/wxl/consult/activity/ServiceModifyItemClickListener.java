/*
 * Click listener bound to one product row's choice: it dismisses the dialog, then passes the
 * stored position, item id and switch value to the activity's submitChange.
 */
package com.enterprise.wxl.consult.activity;

import android.view.View;

class ServiceModifyItemClickListener implements View.OnClickListener {
	
	final ServiceModifyActivity activity;
	
	final int position;
	
	final int itemId;
	
	final int switchValue;
	
	ServiceModifyItemClickListener(ServiceModifyActivity activity
			, int position
			, int itemId
			, int switchValue) {
		this.activity = activity;
		this.position = position;
		this.itemId = itemId;
		this.switchValue = switchValue;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.submitChange(position, itemId, switchValue);
	}

}
