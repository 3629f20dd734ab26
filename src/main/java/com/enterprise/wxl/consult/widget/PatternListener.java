/*
 * The pattern passed in is the view's own live list and changes as drawing continues.
 */
package com.enterprise.wxl.consult.widget;

import java.util.List;

/**
 * Told what happens while a gesture is drawn on a LockPatternView.
 */
public interface PatternListener {
	void onPatternStart(List<PatternDot> pattern);

	void onPatternComplete(List<PatternDot> pattern);

	void onPatternCleared();

	void onPatternCancelled();
}
