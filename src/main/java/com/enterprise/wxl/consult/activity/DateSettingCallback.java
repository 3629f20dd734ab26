/*
 * Turns one day's schedule from the server into a map from work time to work type and appends it
 * to the activity's list of days. The first reply builds the grid through initGrid; each later
 * reply advances to the new day, relabels it and swaps in a fresh adapter.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.adapter.ServiceGridAdapter;
import com.enterprise.wxl.consult.entity.DateEntity;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.DateListResult;
import com.enterprise.wxl.consult.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class DateSettingCallback implements ResultCallback<DateListResult> {
    final DateSettingActivity activity;

    DateSettingCallback(DateSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DateListResult result) {
        this.activity.dismissLoading();
        // Dropped here so the finished call is no longer held as pending.
        this.activity.requestCall = null;
        if (result == null)
            return;
        if (result.success) {
            // A HashMap keeps one type per time, so two entries with the same work time leave only
            // the later one.
            Map<String, String> times = new HashMap<String, String>();
            for (DateEntity date : result.dates) {
                // Entries with status 2 are marked with a leading "*"
                if (date.getStatus() == 2) {
                    times.put(date.getWorkTime(), "*" + date.getWorkType());
                } else {
                    times.put(date.getWorkTime(), date.getWorkType());
                }
            }
            this.activity.dayTimes.add(times);
            if (this.activity.timeGrid == null) {
                this.activity.initGrid();
            } else {
                // This only lands on the map just added while dayTimes holds exactly one map more
                // than the index before this reply; for example, size 3 after the add and index 1
                // becomes 2.
                this.activity.dayIndex++;
                this.activity.dateLabel.setText(this.activity
                        .weekdays[this.activity.dayIndex]
                        + "    "
                        + this.activity.dates[this.activity.dayIndex]);
                this.activity.timeAdapter = new ServiceGridAdapter(this.activity,
                        this.activity.dayTimes.get(this.activity.dayIndex));
                this.activity.timeGrid.setAdapter(this.activity.timeAdapter);
            }
        } else {
            ToastUtil.show(result.message);
        }
    }
}
