/*
 * A ListView that asks a LoadListener for more data when scrolling stops with the last row in
 * view, and shows a loading footer in the meantime. The footer view is inflated once and reused,
 * and loadMoreComplete removes it again. The scroll listener stays off until attachScrollListener
 * is called.
 */
package com.enterprise.wxl.consult.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;

public class FooterListView extends ListView implements AbsListView.OnScrollListener {
	private LoadListener loadListener;
	private View footerView;
	private TextView footerText;
	/**
	 * Records whether this view is its own scroll listener, so attach and detach act only when the
	 * state changes.
	 */
	private boolean scrollListening;
	
	public FooterListView(Context context) {
		super(context);
	}

	public FooterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FooterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void addFooter() {
		if (footerView == null) {
			footerView = LayoutInflater.from(getContext()).inflate(R.layout.list_footer, null);
			footerText = (TextView) footerView.findViewById(R.id.footer_txt);
		}
		// Added as not selectable, so the footer row does not act as a list item.
		addFooterView(footerView, null, false);
	}

	public void detachScrollListener() {
		if (scrollListening) {
			setOnScrollListener(null);
			scrollListening = false;
		}
	}
	
	public void attachScrollListener() {
		if (!scrollListening) {
			setOnScrollListener(this);
			scrollListening = true;
		}
	}
	
	public void removeFooter() {
		if (footerText != null)
			removeFooterView(footerView);
	}

	/**
	 * A page after the first has arrived: the loading footer goes away.
	 */
	public void loadMoreComplete() {
		removeFooter();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes header and footer rows, so the last visible position has to reach the
		// true end before more data is requested.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			addFooter();
			loadListener.onLoadMore();
		}
	}

	/**
	 * On older Android versions a footer could only be added before setAdapter. Adding one first
	 * makes the list wrap the adapter, so later addFooter and removeFooter calls work.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		addFooter();
		super.setAdapter(adapter);
		removeFooter();
	}

	public void setLoadListener(LoadListener loadListener) {
		this.loadListener = loadListener;
	}
}
