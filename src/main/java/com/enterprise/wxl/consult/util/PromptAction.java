/*
 * Chooses PromptDialog's texts and is echoed to PromptListener callbacks.
 */
package com.enterprise.wxl.consult.util;

public enum PromptAction {
	CALL, CLEAN, EXIT, ONOFFLINE, TRY
}
