/*
 * Receives the PromptAction of the prompt whose confirm or cancel button was clicked.
 */
package com.enterprise.wxl.consult.util;

public interface PromptListener {
	public void onConfirm(PromptAction action);

	public void onCancel(PromptAction action);
}
