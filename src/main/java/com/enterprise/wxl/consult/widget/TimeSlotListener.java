/*
 * Called once per closed SlotPicker with the key passed to show and a value that is never null.
 */
package com.enterprise.wxl.consult.widget;

/**
 * Receives a slot edited in SlotPicker: the slot key and its work types as a comma list of codes
 * (2 image-text, 7 phone, 8 clinic), or "" when the slot is cleared.
 */
public interface TimeSlotListener {
	void submitSlot(String key, String value);
}
