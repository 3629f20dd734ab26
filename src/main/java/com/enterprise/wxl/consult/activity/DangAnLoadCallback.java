package com.enterprise.wxl.consult.activity;

import android.view.View;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.ScaleAdapter;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.ScaleResult;
import com.enterprise.wxl.consult.util.DateUtil;
import com.enterprise.wxl.consult.util.ToastUtil;

class DangAnLoadCallback implements ResultCallback<ScaleResult> {
	
	final DangAnActivity activity;
	
	DangAnLoadCallback(DangAnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(ScaleResult result) {
		activity.dismissLoading();
		if (result != null) {
			if (result.success) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.firstItem.setRightTxt(DateUtil.formatDate(result.birthDate));
				// A sex of 0 maps to dangan_level1, and any other value maps to dangan_level2.
				activity.secondItem.setRightTxt(result.sex == 0 ? 
						activity.getString(R.string.dangan_level1) : activity.getString(R.string.dangan_level2));
				// A hasCertify of 0 hides openScaleButton, and nothing here shows it again.
				if (result.hasCertify == 0) {
					activity.openScaleButton.setVisibility(View.GONE);
				}
				// The list appears only when secrecy is 0 and scales is non-empty. Otherwise
				// contentLayout is hidden and titleText shows text2 for no scales or text5 for a
				// non-zero secrecy.
				if (result.secrecy == 0) {
					if (result.scales.size() != 0) {
						activity.scales = result.scales;
						activity.adapter = new ScaleAdapter(activity, result.scales);
						activity.listView.setAdapter(activity.adapter);
						activity.listView.setOnItemClickListener(activity);
					} else {
						activity.contentLayout.setVisibility(View.GONE);
						activity.titleText.setText(activity.getString(R.string.dangan_text2));
					}
				} else {
					activity.contentLayout.setVisibility(View.GONE);
					activity.titleText.setText(activity.getString(R.string.dangan_text5));
				}
			} else {
				// The failure text comes from result.errorMsg.
				ToastUtil.show(result.errorMsg);
			}
		}
	}

}
