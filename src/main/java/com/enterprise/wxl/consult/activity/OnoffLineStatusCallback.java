/*
 * Finishes a change of work status on OnoffLineActivity. On success the chosen status is stored in
 * prefs under workstatus, a matching hint is shown and the screen closes. On failure message2 is
 * shown and the screen stays open.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class OnoffLineStatusCallback implements ResultCallback<MessageResult> {

    final OnoffLineActivity activity;

    OnoffLineStatusCallback(OnoffLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(MessageResult result) {
        activity.dismissLoading();

        if (result != null) {
            if (result.success) {
                activity.prefs.put("workstatus", activity.selectedStatus);
                // Only a status of 1 gives the online hint; any other value shows the offline
                // hint.
                if (activity.selectedStatus == 1) {
                    ToastUtil.show(activity.getString(R.string.online_hint));
                } else {
                    ToastUtil.show(activity.getString(R.string.offline_hint));
                }

                activity.finish();
            } else {
                ToastUtil.show(result.message2);
            }
        }
    }
}
