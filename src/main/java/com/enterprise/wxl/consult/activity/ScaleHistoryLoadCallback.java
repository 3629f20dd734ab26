/*
 * Merges a page of scale history into the activity's list. Every reply ends the refresh, hides the
 * loader and clears the pending request. On success it enables refresh and builds the list and
 * adapter on the first reply, or else appends, clearing first on page 1. It marks allLoaded once
 * the list size equals the total and advances page. A failed reply toasts its error.
 */
package com.enterprise.wxl.consult.activity;

import android.view.View;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.ScaleHistoryAdapter;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.ScaleHistoryResult;
import com.enterprise.wxl.consult.util.ToastUtil;

import java.util.ArrayList;

class ScaleHistoryLoadCallback implements ResultCallback<ScaleHistoryResult> {

	final ScaleHistoryActivity activity;
	
	ScaleHistoryLoadCallback(ScaleHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(ScaleHistoryResult result) {
		activity.refreshLayout.refreshComplete();
		activity.dismissLoading();
		activity.request = null;
		if (result != null) {
			if (result.success) {
				activity.refreshEnabled = true;
				// A null historyList means this is the first successful reply, so the list, the
				// adapter and the scroll-bottom listener are created here once.
				if (activity.historyList == null) {
					activity.scrollView.setVisibility(View.VISIBLE);
					activity.showFooter(true, "");
					activity.historyList = new ArrayList<>();
					activity.historyList.addAll(result.histories);
					activity.adapter = new ScaleHistoryAdapter(activity, activity.historyList, activity.readIds);
					activity.listView.setAdapter(activity.adapter);
					activity.showFooter(false, null);
					activity.scrollView.setScrollBottomListener(activity);
				} else {
					if (activity.page == 1) {
						activity.historyList.clear();
					}
					activity.historyList.addAll(result.histories);
					activity.showFooter(false, null);
					activity.adapter.notifyDataSetChanged();
				}
				// 判断是否已经加载所有历史量表记录
				if (activity.historyList.size() == result.total) {
					activity.allLoaded = true;
					activity.showFooter(true, activity.getString(R.string.txt_list_no_more));
				}
				if (activity.page == 1) {
					activity.scrollView.smoothScrollTo(0, 30);
				}
				// page grows by one on every successful reply, even one with no histories.
				activity.page++;
			} else {
				ToastUtil.show(result.errorMsg);
			}
		}
	}

}
