package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.entity.ConfigEntity;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.TokenResult;

/**
 * Any non-null result passes its token to ConfigEntity. Null results are ignored, and no loading
 * view is dismissed.
 */
class SplashConfigCallback implements ResultCallback<TokenResult> {

	final SplashActivity activity;
	
	SplashConfigCallback(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(TokenResult result) {
		if (result != null) {
			ConfigEntity.getInstance(activity).updateData(result.token);
		}
	}

}
