package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class ForgetResetCallback implements ResultCallback<MessageResult> {
    final ForgetActivity activity;

    ForgetResetCallback(ForgetActivity paramForgetActivity) {
        this.activity = paramForgetActivity;
    }

    @Override
    public void onResult(MessageResult paramMessageResult) {
        this.activity.dismissLoading();

        if (paramMessageResult == null)
            return;

        // Success shows a confirmation and closes the screen. A null response only dismisses
        // loading.
        if (paramMessageResult.success) {
            ToastUtil.show(this.activity.getString(R.string.reset_success));
            this.activity.finish();
        } else {
            ToastUtil.show(paramMessageResult.message2);
        }
    }
}
