package com.enterprise.wxl.consult.activity;

import android.view.View;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.CommentListResult;

class CommentLoadCallback implements ResultCallback<CommentListResult> {

	final CommentActivity activity;
	
	CommentLoadCallback(CommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(CommentListResult result) {
		// A load superseded by a refresh changes nothing.
		if (activity.loadCallback != this) {
			return;
		}
		// isLoading is cleared first, so a null result never blocks later loads.
		activity.isLoading = false;
		// A null or failed result only stops the indicator. page is unchanged, so the next load asks
		// for the same page.
		if (result == null || !result.success) {
			if (activity.page == 1) {
				activity.refreshLayout.refreshComplete();
			} else {
				activity.setFooter(false, null);
			}
		} else {
			if (activity.page == 1) {
				activity.refreshLayout.refreshComplete();
				activity.comments.clear();
			}
			activity.setFooter(false, null);
			activity.comments.addAll(result.comments);
			activity.adapter.notifyDataSetChanged();
			// 确认数据是否已经加载完毕
			if (activity.comments.size() == result.total && result.total != 0) {
				activity.hasNoMore = true;
				activity.setFooter(true, activity.getString(R.string.txt_list_no_more2));
			}
			// An empty page leaves page as it is, so the same page is requested again.
			if (result.comments.size() != 0) {
				// 只有在取得评价列表数据后，分页才需要加一
				activity.page++;
			}
			// loadingView is shown whenever the adapter is empty after a load.
			if (activity.adapter.getCount() == 0) {
				activity.loadingView.setVisibility(View.VISIBLE);
			}
		}
	}

}
