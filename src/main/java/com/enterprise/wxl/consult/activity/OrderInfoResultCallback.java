/*
 * Renders an order's details from the server reply and sets the state of its action button. After
 * the loader is dismissed, success shows the content, stores the order on the activity, and fills
 * the consultant, time and detail texts. It then makes the button finish, finished (disabled) or
 * start. A failed reply toasts its message instead.
 */
package com.enterprise.wxl.consult.activity;

import android.view.View;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.OrderInfoResult;
import com.enterprise.wxl.consult.util.DateUtil;
import com.enterprise.wxl.consult.util.ToastUtil;

class OrderInfoResultCallback implements ResultCallback<OrderInfoResult> {

	final OrderInfoActivity activity;
	
	OrderInfoResultCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(OrderInfoResult result) {
		activity.dismissLoading();
		if (result != null) {
			if (result.success) {
				activity.contentView.setVisibility(View.VISIBLE);
				// Stored before the texts are filled, because every later line reads the order
				// through activity.orderInfo.
				activity.orderInfo = result.orderInfo;
				// With isMobile set, the mobile line is left alone and the date is shown without
				// the labelled format.
				if (!activity.isMobile) {
					activity.consultantText.setText(String.format(activity.getString(R.string.order_info_mobile)
							, activity.orderInfo.getMobile()));
					activity.timeText.setText(String.format(activity.getString(R.string.order_info_date)
							, DateUtil.formatDateTime(activity.orderInfo.getConsultDate())));
				} else {
					activity.timeText.setText(DateUtil.formatDateTime(activity.orderInfo.getConsultDate()));
				}
				activity.detailText.setText(activity.orderInfo.getBrief());
				// Finish or finished applies only when status is 1 and the consult time is below
				// the server time. For example, status 1 with consult time 100 and server time 200
				// enters this branch, while status 0, or equal times, falls through to start.
				if (activity.orderInfo.getStatus() == 1 && activity.orderInfo.getConsultTime() < activity.orderInfo.getServerTime()) {
					if (activity.orderInfo.getFinished() == 0) {
						// 未完成咨询
						activity.actionButton.setBackgroundResource(R.drawable.button_background_finish);
						activity.actionButton.setText(activity.getString(R.string.order_info_finish));
					} else {
						// 已完成咨询
						activity.actionButton.setBackgroundResource(R.drawable.button_background_disabled);
						activity.actionButton.setEnabled(false);
						activity.actionButton.setText(activity.getString(R.string.order_info_finished));
					}
				} else {
					// 开始咨询
					activity.actionButton.setBackgroundResource(R.drawable.button_background_start);
					activity.actionButton.setText(activity.getString(R.string.order_info_start));
				}
			} else {
				ToastUtil.show(result.message);
			}
		}
	}

}
