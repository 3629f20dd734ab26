/*
 * Draws nine dots in a 3x3 grid over its own bounds, colouring each dot whose digit appears in the
 * path string; setPath swaps the string and requests a redraw.
 */
package com.enterprise.wxl.consult.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small 3x3 grid that marks the dots of a drawn pattern (dot numbers 1 to 9, row by row).
 */
public class LockIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String path = "";

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPath(String path) {
		this.path = path;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellW = getWidth() / 3f;
		float cellH = getHeight() / 3f;
		// The radius is 30% of the smaller cell side, so dots stay round in a view that is not
		// square.
		float r = Math.min(cellW, cellH) * 0.3f;
		for (int n = 1; n <= 9; n++) {
			// Dot n is lit if its digit occurs anywhere in path; order and repeats make no
			// difference.
			paint.setColor(path.indexOf((char) ('0' + n)) >= 0 ? Color.rgb(0x2a, 0x9d, 0xf4) : Color.LTGRAY);
			// Example: n=6 gives column 5%3=2 and row 5/3=1, so the centre is at 2.5 cell widths
			// and 1.5 cell heights.
			canvas.drawCircle(((n - 1) % 3 + 0.5f) * cellW, ((n - 1) / 3 + 0.5f) * cellH, r, paint);
		}
	}
}
