/*
 * Shows the consultant's comments as a paged list with pull-to-refresh and load-more at the
 * bottom. bindData schedules an initial refresh, onRefreshBegin restarts from page 1, and reaching
 * the last row while idle shows the footer and asks for the next page through loadComments, whose
 * isLoading flag blocks a second request. Results are handled by CommentLoadCallback, which shares
 * the page, hasNoMore and comments state with this class.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.CommentAdapter;
import com.enterprise.wxl.consult.entity.CommentEntity;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class CommentActivity extends BaseActivity implements
		AbsListView.OnScrollListener, PtrHandler {

	private AllHeadView headView;
	private ListView listView;
	private View footerView;
	private TextView footerText;
	private ProgressBar footerProgress;
	PtrClassicFrameLayout refreshLayout;
	/**
	 * Counts from 1 and is reset to 1 by initState and by each refresh.
	 */
	int page;
	boolean hasNoMore;
	View loadingView;
	CommentAdapter adapter;
	List<CommentEntity> comments;
	/**
	 * Set when a request starts; loadComments sends nothing while it is set, except that a refresh
	 * clears it first.
	 */
	boolean isLoading;
	/** The latest load's callback; an earlier one's result is dropped. */
	CommentLoadCallback loadCallback;

	/**
	 * The footer is inflated once. show adds it, unless it is already attached (a second settle at
	 * the bottom while a page loads), with the text and a spinner, hiding the spinner when
	 * hasNoMore is set; otherwise it is removed.
	 */
	final void setFooter(boolean show, String text) {
		if (footerView == null) {
			footerView = LayoutInflater.from(this).inflate(
					R.layout.comment_footer, null);
			footerText = (TextView) footerView.findViewById(R.id.footer_text);
			footerProgress = (ProgressBar) footerView
					.findViewById(R.id.footer_progress);
		}
		if (show) {
			footerText.setText(text);
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footerView);
			}
			if (hasNoMore) {
				footerProgress.setVisibility(View.GONE);
			} else {
				footerProgress.setVisibility(View.VISIBLE);
			}
		} else {
			listView.removeFooterView(footerView);
		}
	}

	/**
	 * Hides the loading view and sends the request for the current page with the stored consultant
	 * id; loadCallback is reassigned in the same expression, before the request goes out.
	 */
	private void loadComments() {
		if (!isLoading) {
			loadingView.setVisibility(View.GONE);
			isLoading = true;
			apiClient.requestWithToast(
					requestBuilder.fetchComments(
							prefs.getInt("consultid"), page),
					loadCallback = new CommentLoadCallback(CommentActivity.this));
		}
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_comment);
	}

	@Override
	public void initState(Bundle bundle) {
		comments = new ArrayList<CommentEntity>();
		page = 1;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Refresh restarts at page 1 and re-enables paging. A page still loading is superseded,
		// so the refresh sends its own request.
		page = 1;
		hasNoMore = false;
		isLoading = false;
		loadComments();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void initViews() {
		headView = (AllHeadView) findViewById(R.id.comment_head_view);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_layout);
		listView = (ListView) findViewById(R.id.listview);
		loadingView = findViewById(R.id.loading_view);
	}

	@Override
	public void bindData() {
		headView.setContent(getString(R.string.comment_head_text));

		// Adding the footer before setAdapter and removing it after lets the list take footers
		// later, since older platform versions reject addFooterView after an adapter is set.
		setFooter(true, "");
		adapter = new CommentAdapter(this, comments);
		listView.setAdapter(adapter);
		setFooter(false, null);
		listView.setOnScrollListener(this);

		refreshLayout.setPtrHandler(this);
		// Blocks touches on the content while a refresh is running.
		refreshLayout.setInterceptEventWhileWorking(true);
		// The first refresh is started by CommentRefreshTask, posted 150 ms after bindData.
		refreshLayout.postDelayed(new CommentRefreshTask(this), 150);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_fillimgbnt:
			finish();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.comment_head_text));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getString(R.string.comment_head_text));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load-more fires only when scrolling settles with the last row visible; with 10 rows and
		// no footer, getCount is 10, so position 9 must be showing. Once hasNoMore is set,
		// scrolling triggers nothing.
		if (!hasNoMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				setFooter(true, getString(R.string.loading_text));
				loadComments();
			}
		}
	}
}
