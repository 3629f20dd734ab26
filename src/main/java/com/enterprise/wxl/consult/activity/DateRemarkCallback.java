package com.enterprise.wxl.consult.activity;

import android.text.TextUtils;

import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

import java.util.Map;

/**
 * Applies a time-slot edit to the current day's map, but only after the server accepts it.
 */
class DateRemarkCallback implements ResultCallback<MessageResult> {
    final DateSettingActivity activity;
    final String value;
    final String key;

    DateRemarkCallback(DateSettingActivity paramDateSettingActivity,
                       String paramString1, String paramString2) {
        this.activity = paramDateSettingActivity;
        this.value = paramString1;
        this.key = paramString2;
    }

    @Override
    public void onResult(MessageResult paramMessageResult) {
        this.activity.dismissLoading();

        if (paramMessageResult == null)
            return;

        if (paramMessageResult.success) {
            // An empty value removes the key; any other value replaces it. The day is read from
            // dayIndex when the response arrives, not when the request was made.
            if (TextUtils.isEmpty(this.value)) {
                ((Map) this.activity.dayTimes.get(this.activity.dayIndex))
                        .remove(this.key);
            } else {
                ((Map) this.activity.dayTimes.get(this.activity.dayIndex)).put(
                        this.key, this.value);
            }
            this.activity.timeAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(paramMessageResult.message2);
        }
    }
}
