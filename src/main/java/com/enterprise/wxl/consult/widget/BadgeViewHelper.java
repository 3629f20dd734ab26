/*
 * showBadge and hideBadge flip a flag and invalidate the host, but the dot appears only if the
 * host calls drawBadge from its own onDraw.
 */
package com.enterprise.wxl.consult.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a red dot on its host view, at the right top.
 */
public class BadgeViewHelper {

	private final View host;
	private final BadgePosition position;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private boolean showBadge;

	public BadgeViewHelper(View host, Context context, AttributeSet attrs, BadgePosition position) {
		this.host = host;
		this.position = position;
		// 4 dp in pixels: at density 2 the radius is 8 px.
		this.radius = 4 * context.getResources().getDisplayMetrics().density;
		paint.setColor(Color.RED);
	}

	public void showBadge() {
		showBadge = true;
		host.invalidate();
	}

	public void hideBadge() {
		showBadge = false;
		host.invalidate();
	}

	public boolean isShowBadge() {
		return showBadge;
	}

	public void drawBadge(Canvas canvas) {
		if (showBadge && position == BadgePosition.RightTop) {
			// The centre sits two radii in from the right and top edges; width 100 and radius 8
			// put it at (84, 16), so the dot spans 76..92 across and 8..24 down.
			canvas.drawCircle(host.getWidth() - 2 * radius, 2 * radius, radius, paint);
		}
	}
}
