/*
 * Callback for a location pick, with both values delivered together in one call.
 */
package com.enterprise.wxl.consult.widget;

/**
 * Receives the two values picked in an ActionDialog: the province first, then the city.
 */
public interface ConfirmListener {
	public void onLocationSelected(String province, String city);
}
