/*
 * Applies the server's reply to one time-slot edit on a DateSettingActivity: success writes the
 * edit into the map of the day now shown and redraws the grid; failure shows the reply's message2.
 */
package com.enterprise.wxl.consult.activity;

import android.text.TextUtils;

import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class DateRemarkCallback implements ResultCallback<MessageResult> {
    final DateSettingActivity activity;
    final String value;
    final String key;

    DateRemarkCallback(DateSettingActivity activity,
                       String value, String key) {
        this.activity = activity;
        this.value = value;
        this.key = key;
    }

    @Override
    public void onResult(MessageResult result) {
        // Dismissed before the null check, so a null reply also ends the loading state.
        this.activity.dismissLoading();

        if (result == null)
            return;

        if (result.success) {
            // An empty or null value means the slot was cleared, so its key is removed instead of
            // stored.
            if (TextUtils.isEmpty(this.value)) {
                this.activity.dayTimes.get(this.activity.dayIndex)
                        .remove(this.key);
            } else {
                this.activity.dayTimes.get(this.activity.dayIndex).put(
                        this.key, this.value);
            }
            this.activity.timeAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(result.message2);
        }
    }
}
