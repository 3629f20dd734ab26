/*
 * Selects which list FilterPopup builds and which listener method receives the pick.
 */
package com.enterprise.wxl.consult.widget;

/**
 * The three filters of the consultant search: field, sort order and level.
 */
public enum FilterType {
	FX, SORT, TYPE
}
