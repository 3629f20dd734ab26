package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.UserInfoResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class MyCardCallback implements ResultCallback<UserInfoResult> {
    final MyCardActivity activity;

    MyCardCallback(MyCardActivity paramMyCardActivity) {
        this.activity = paramMyCardActivity;
    }

    @Override
    public void onResult(UserInfoResult paramUserInfoResult) {
        this.activity.dismissLoading();

        // A null response only dismisses loading.
        if (paramUserInfoResult == null)
            return;

        if (paramUserInfoResult.success) {
            // The WebView loads the response's url field as the card URL. Title and description are
            // kept on the activity.
            this.activity.url = paramUserInfoResult.url;
            this.activity.title = paramUserInfoResult.title;
            this.activity.description = paramUserInfoResult.description;
            this.activity.webView.loadUrl(this.activity.url);
        } else {
            ToastUtil.show(paramUserInfoResult.message);
        }
    }
}
