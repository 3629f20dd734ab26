/*
 * The only placement BadgeViewHelper draws at; any other value would draw nothing.
 */
package com.enterprise.wxl.consult.widget;

public enum BadgePosition {
	RightTop
}
