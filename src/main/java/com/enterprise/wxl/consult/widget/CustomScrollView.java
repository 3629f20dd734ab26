/*
 * A ScrollView that calls a ScrollBottomListener whenever a scroll change puts the bottom edge at
 * or past the end of the content. The listener must be set before the first scroll.
 */
package com.enterprise.wxl.consult.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	private ScrollBottomListener scrollBottomListener;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Visible height plus top offset reaches the scroll range at the bottom; for example,
		// height 800 and range 2000 fire at t = 1200. Every further scroll event at the bottom
		// fires again.
		if (getHeight() + t >= computeVerticalScrollRange())
			scrollBottomListener.onScrollToBottom();
	}
	
	public void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
		this.scrollBottomListener = scrollBottomListener;
	}
}
