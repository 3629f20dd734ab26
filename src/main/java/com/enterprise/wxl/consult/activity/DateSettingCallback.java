package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.adapter.ServiceGridAdapter;
import com.enterprise.wxl.consult.entity.DateEntity;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.DateListResult;
import com.enterprise.wxl.consult.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the date list for one day. Each successful response appends that day's time map to
 * dayTimes.
 */
class DateSettingCallback implements ResultCallback<DateListResult> {
    final DateSettingActivity activity;

    DateSettingCallback(DateSettingActivity paramDateSettingActivity) {
        this.activity = paramDateSettingActivity;
    }

    @Override
    public void onResult(DateListResult paramDateListResult) {
        this.activity.dismissLoading();
        // This is cleared before the null check, so it is null after every response, including a
        // null one.
        this.activity.requestCall = null;
        if (paramDateListResult == null)
            return;
        if (paramDateListResult.success) {
            HashMap localHashMap = new HashMap();
            // Keys are work times, so a repeated work time overwrites the earlier entry. An empty
            // list still appends an empty map.
            for (DateEntity localDateEntity : paramDateListResult.dates) {
                // Entries with status 2 are marked with a leading "*"
                if (localDateEntity.getStatus() == 2) {
                    localHashMap.put(localDateEntity.getWorkTime(), "*" + localDateEntity.getWorkType());
                } else {
                    localHashMap.put(localDateEntity.getWorkTime(), localDateEntity.getWorkType());
                }
            }
            this.activity.dayTimes.add(localHashMap);
            // The first response builds the grid and later ones advance a day. dayTimes and
            // dayIndex stay aligned only while responses arrive one per day, in order.
            if (this.activity.timeGrid == null) {
                this.activity.initGrid();
            } else {
                // dayIndex plus one must stay within weekdays and dates.
                this.activity.dayIndex = (1 + this.activity.dayIndex);
                this.activity.dateLabel.setText(this.activity
                        .weekdays[this.activity.dayIndex]
                        + "    "
                        + this.activity.dates[this.activity.dayIndex]);
                this.activity.timeAdapter = new ServiceGridAdapter(this.activity,
                        (Map) this.activity.dayTimes.get(this.activity.dayIndex));
                this.activity.timeGrid.setAdapter(this.activity.timeAdapter);
            }
        } else {
            ToastUtil.show(paramDateListResult.message);
        }
    }
}
