/*
 * Takes no scroll position; the implementer only learns that the end was reached.
 */
package com.enterprise.wxl.consult.widget;

/**
 * Told by CustomScrollView when it is scrolled to the end of its content.
 */
public interface ScrollBottomListener {
	void onScrollToBottom();
}
