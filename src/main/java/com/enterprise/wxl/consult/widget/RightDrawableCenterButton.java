/*
 * Centres the text and its right-hand compound drawable as one block by resetting the right
 * padding and shifting the canvas while drawing.
 */
package com.enterprise.wxl.consult.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose text and right drawable are centred together (the mirror of
 * DrawableCenterTextView). The layout gives it gravity "left|center_vertical".
 */
public class RightDrawableCenterButton extends Button {

	public RightDrawableCenterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * With the right padding set to the free width, the drawable is drawn right after the text;
	 * the canvas is then shifted by half the free width. Example: width 300, text 100, drawable 20
	 * and padding 10 give a free width of 170 and a shift of 85.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Index 2 of getCompoundDrawables is the right drawable; without one the button draws as a
		// plain Button.
		Drawable drawable = getCompoundDrawables()[2];
		if (drawable != null) {
			float bodyWidth = getPaint().measureText(getText().toString()) + drawable.getIntrinsicWidth()
					+ getCompoundDrawablePadding();
			int free = (int) (getWidth() - bodyWidth);
			// Padding is set only when it differs, and with zero left padding; when the block is
			// wider than the view the padding stays and the canvas shifts left by half the
			// overflow.
			if (free > 0 && free != getPaddingRight()) {
				setPadding(0, getPaddingTop(), free, getPaddingBottom());
			}
			canvas.translate(free / 2f, 0);
		}
		super.onDraw(canvas);
	}
}
