package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.entity.ConfigEntity;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.TokenResult;

/**
 * A result with a token passes it to ConfigEntity. Null results and tokens are ignored, and no loading
 * view is dismissed.
 */
class SplashConfigCallback implements ResultCallback<TokenResult> {

	final SplashActivity activity;
	
	SplashConfigCallback(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(TokenResult result) {
		if (result != null && result.token != null) {
			ConfigEntity.getInstance(activity).updateData(result.token);
		}
	}

}
