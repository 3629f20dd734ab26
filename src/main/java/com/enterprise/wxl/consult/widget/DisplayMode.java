/*
 * Chooses the colour LockPatternView uses for the drawn lines and selected dots.
 */
package com.enterprise.wxl.consult.widget;

/**
 * How a LockPatternView paints the drawn pattern.
 */
public enum DisplayMode {
	Correct, Wrong
}
