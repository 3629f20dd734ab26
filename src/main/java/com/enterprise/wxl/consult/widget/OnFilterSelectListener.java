/*
 * One method per FilterType, so FilterPopup calls only the one matching the filter it showed.
 */
package com.enterprise.wxl.consult.widget;

/**
 * Receives the value picked in a FilterPopup; -1 means "all".
 */
public interface OnFilterSelectListener {
	void onFxSelected(int fxFilterValue);

	void onSortSelected(int sortFilterValue);

	void onTypeSelected(int typeFilterValue);
}
