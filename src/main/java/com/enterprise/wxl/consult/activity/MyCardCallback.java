package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.UserInfoResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class MyCardCallback implements ResultCallback<UserInfoResult> {
    final MyCardActivity activity;

    MyCardCallback(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserInfoResult result) {
        this.activity.dismissLoading();

        // A null response only dismisses loading.
        if (result == null)
            return;

        if (result.success) {
            // The WebView loads the response's url field as the card URL. Title and description are
            // kept on the activity.
            this.activity.url = result.url;
            this.activity.title = result.title;
            this.activity.description = result.description;
            this.activity.webView.loadUrl(this.activity.url);
        } else {
            ToastUtil.show(result.message);
        }
    }
}
