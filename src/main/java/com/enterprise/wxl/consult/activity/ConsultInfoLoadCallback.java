/*
 * Fills the consultation info screen from an id-list reply: after the loader is dismissed, success
 * sets the header's right text, shows the content, builds an IllnessAdapter2 from the returned ids
 * for the grid, and puts any non-empty note into the remark field.
 */
package com.enterprise.wxl.consult.activity;

import android.view.View;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.IllnessAdapter2;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.IdListResult;
import com.enterprise.wxl.consult.util.DateUtil;
import com.enterprise.wxl.consult.util.ToastUtil;

class ConsultInfoLoadCallback implements ResultCallback<IdListResult> {

	final ConsultInfoActivity activity;
	
	ConsultInfoLoadCallback(ConsultInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(IdListResult result) {
		activity.dismissLoading();
		// A null result leaves the screen unchanged and shows no toast.
		if (result != null) {
			if (result.success) {
				activity.headView.setRightText(activity.getString(R.string.consult_info_title));
				activity.contentLayout.setVisibility(View.VISIBLE);
				// 创建适配器并设置适配器
				activity.adapter = new IllnessAdapter2(activity, result.ids);
				activity.gridView.setAdapter(activity.adapter);
				
				// 显示备注
				if (DateUtil.isNotEmpty(result.note)) {
					activity.remarkEdit.setText(result.note);
				}
			} else {
				ToastUtil.show(activity.getString(R.string.net_error_get_data));
			}
		}
	}

}
