package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.AccountInfoResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class MyAccountCallback implements ResultCallback<AccountInfoResult> {
    final MyAccountActivity activity;

    MyAccountCallback(MyAccountActivity paramMyAccountActivity) {
        this.activity = paramMyAccountActivity;
    }

    @Override
    public void onResult(AccountInfoResult paramAccountInfoResult) {
        this.activity.dismissLoading();

        // A null response only dismisses loading. A failure shows the message field, not message2.
        if (paramAccountInfoResult == null)
            return;

        if (paramAccountInfoResult.success) {
            this.activity.labelFive.setText(paramAccountInfoResult.monthlyIncome);
            // All four counts use the same format string, each with one integer argument.
            this.activity.labelOne.setText(String.format(this.activity
                    .getString(R.string.update_count), new Object[]{Integer
                    .valueOf(paramAccountInfoResult.consultingIncome)}));
            this.activity.labelTwo.setText(String.format(this.activity
                    .getString(R.string.update_count), new Object[]{Integer
                    .valueOf(paramAccountInfoResult.telephoneIncome)}));
            this.activity.labelThree.setText(String.format(this.activity
                    .getString(R.string.update_count), new Object[]{Integer
                    .valueOf(paramAccountInfoResult.lineDownIncome)}));
            this.activity.labelFour.setText(String.format(this.activity
                    .getString(R.string.update_count), new Object[]{Integer
                    .valueOf(paramAccountInfoResult.questionConsultIncome)}));
            // This runs after all the text fields are filled.
            this.activity.bindAccount(paramAccountInfoResult);
        } else {
            ToastUtil.show(paramAccountInfoResult.message);
        }
    }
}
