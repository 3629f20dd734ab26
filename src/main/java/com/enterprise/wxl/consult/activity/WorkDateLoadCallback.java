/*
 * Adds one day's schedule from a date-list reply. The entries become a map from work time to work
 * type, which is appended to dayMaps. The first reply then builds the views, and each later reply
 * advances dayIndex and shows that day's name, save label and grid. The loader and the pending
 * request are cleared whatever the reply.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.ServiceGridAdapter;
import com.enterprise.wxl.consult.entity.DateEntity;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.DateListResult;
import com.enterprise.wxl.consult.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class WorkDateLoadCallback implements ResultCallback<DateListResult> {

	final WorkDateActivity activity;
	
	WorkDateLoadCallback(WorkDateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(DateListResult result) {
		activity.dismissLoading();
		activity.request = null;
		if (result != null) {
			if (result.success) {
				Map<String, String> map = new HashMap<String, String>();
				// When work times repeat, the last entry's type is kept, because put overwrites
				// the earlier one.
				for (DateEntity entity : result.dates) {
					// 记录工作时间到服务类型的映射
					map.put(entity.getWorkTime(), entity.getWorkType());
				}
				activity.dayMaps.add(map);
				// A null gridView means the first day, which goes to inflateViews without moving
				// dayIndex.
				if (activity.gridView == null) {
					activity.inflateViews();
				} else {
					// 更新下一天的时间表
					activity.dayIndex++;
					activity.dayText.setText(activity.dayNames[activity.dayIndex]);
					activity.saveButton.setText(String.format(activity.getString(R.string.work_date_save_tip)
							, activity.dayNames[activity.dayIndex]));
					activity.adapter = new ServiceGridAdapter(activity, activity.dayMaps.get(activity.dayIndex));
					activity.gridView.setAdapter(activity.adapter);
				}
			} else {
				ToastUtil.show(result.message);
			}
		}
	}

}
