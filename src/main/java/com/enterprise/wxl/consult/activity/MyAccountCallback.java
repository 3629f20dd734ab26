/*
 * Fills a MyAccountActivity with income figures once the server replies: monthly income goes in as
 * given, the four per-service incomes each go through the update_count format, and bindAccount
 * then receives the whole reply.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.AccountInfoResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class MyAccountCallback implements ResultCallback<AccountInfoResult> {
    final MyAccountActivity activity;

    MyAccountCallback(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AccountInfoResult result) {
        // Dismissed before the null check, so a null reply still ends the loading state.
        this.activity.dismissLoading();

        if (result == null)
            return;

        if (result.success) {
            this.activity.labelFive.setText(result.monthlyIncome);
            this.activity.labelOne.setText(String.format(this.activity
                    .getString(R.string.update_count), result.consultingIncome));
            this.activity.labelTwo.setText(String.format(this.activity
                    .getString(R.string.update_count), result.telephoneIncome));
            this.activity.labelThree.setText(String.format(this.activity
                    .getString(R.string.update_count), result.lineDownIncome));
            this.activity.labelFour.setText(String.format(this.activity
                    .getString(R.string.update_count), result.questionConsultIncome));
            this.activity.bindAccount(result);
        } else {
            // On failure the message field is shown and the labels keep what they showed before.
            ToastUtil.show(result.message);
        }
    }
}
