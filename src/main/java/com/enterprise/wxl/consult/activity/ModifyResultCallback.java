/*
 * Handles the reply to a ModifyActivity's change request: the loading indicator is always
 * dismissed, success shows a confirmation and closes the screen, and failure shows message2 and
 * keeps it open.
 */
package com.enterprise.wxl.consult.activity;

import android.app.Activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class ModifyResultCallback implements ResultCallback<MessageResult> {
    final ModifyActivity activity;

    ModifyResultCallback(ModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(MessageResult result) {
        this.activity.dismissLoading();

        // A null reply leaves the screen open with no result set.
        if (result == null)
            return;

        if (result.success) {
            // RESULT_OK must be set before finish so the caller sees success.
            this.activity.setResult(Activity.RESULT_OK);
            ToastUtil.show(this.activity.getString(R.string.modify_success));
            this.activity.finish();
        } else {
            ToastUtil.show(result.message2);
        }
    }
}
