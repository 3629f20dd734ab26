/*
 * Carries no page or position; the implementer tracks what to load next.
 */
package com.enterprise.wxl.consult.widget;

/**
 * Told by FooterListView when the list has been scrolled to its last row.
 */
public interface LoadListener {
	void onLoadMore();
}
