/*
 * A TextView that centres its left compound drawable and its text as one block by shifting the
 * canvas before the normal draw.
 */
package com.enterprise.wxl.consult.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView{

	public DrawableCenterTextView(Context context) {
		super(context);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		Drawable[] drawables = getCompoundDrawables();
		if (null != drawables){
			Drawable drawable = drawables[0];
			if (drawable != null) {
				float bodyWidth = getPaint().measureText(getText().toString());
				int spacePadding = getCompoundDrawablePadding();
				float bodyAllWidth = bodyWidth + drawable.getIntrinsicWidth() + spacePadding;
				// Shifts by half the unused width. For example, a 300-wide view with text 100,
				// icon 24 and padding 8 has a 132-wide block and shifts 84. The shift adds to
				// where the view's gravity already places the content.
				canvas.translate((getWidth() - bodyAllWidth) / 2, 0);
			}
		}
		super.onDraw(canvas);
	}
}
