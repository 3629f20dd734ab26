/*
 * Method names match BadgeViewHelper's, so an implementer can delegate to one.
 */
package com.enterprise.wxl.consult.widget;

/**
 * A view that can show a badge.
 */
public interface BadgeView {
	void showBadge();

	void hideBadge();

	boolean isShowBadge();
}
