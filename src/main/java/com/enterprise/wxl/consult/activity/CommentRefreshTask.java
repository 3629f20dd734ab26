/*
 * When run, asks the comment screen's refresh layout to start an automatic refresh, passing true.
 */
package com.enterprise.wxl.consult.activity;

class CommentRefreshTask implements Runnable {

	final CommentActivity activity;
	
	CommentRefreshTask(CommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.refreshLayout.autoRefresh(true);
	}
}
