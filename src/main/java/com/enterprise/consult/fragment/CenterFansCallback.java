package com.enterprise.consult.fragment;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.CountResult;

class CenterFansCallback implements ResultCallback<CountResult> {
	
	final CenterFragment fragment;

	CenterFansCallback(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(CountResult result) {
		// A null or unsuccessful result leaves the text and consultInfo unchanged.
		if (result != null&&result.success) {
			// The text is set only while attached, but consultInfo is updated either way. The
			// count comes from result.fansCount.
			if(fragment.isAdded()){
				fragment.fansText.setText(String.format(fragment.getString(R.string.center_fans_msg), result.fansCount));
			}
			fragment.consultInfo.put("consultfans", result.fansCount);
		}
	}
}
