/*
 * setViewPager reads the current page and adds a listener that updates current and redraws. onDraw
 * asks the adapter for the page count on every draw and lays the dots three radii apart. With no
 * pager or adapter, nothing is drawn.
 */
package com.enterprise.wxl.consult.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of the pager, centred in a row; the current page's dot is filled.
 */
public class CirclePageIndicator extends View {
	private ViewPager viewPager;
	private int current;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 4 dp in pixels; the stroke of the empty dots is a third of that.
		radius = 4 * getResources().getDisplayMetrics().density;
		fillPaint.setColor(0xffffffff);
		strokePaint.setColor(0xffffffff);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(radius / 3);
	}

	/**
	 * Must follow setAdapter on the pager.
	 */
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		current = pager.getCurrentItem();
		// Each call adds another listener to the pager.
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				current = position;
				invalidate();
			}
		});
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is one dot's diameter plus padding plus 1: a radius of 8 with no padding gives
		// 17, and resolveSize still yields to an exact spec.
		int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		float gap = radius * 3;
		// Centres the row: width 300, radius 8 and 5 pages give gap 24 and x = (300 - 96) / 2 =
		// 102, so the dots fall at 102, 126, 150, 174 and 198.
		float x = (getWidth() - gap * (count - 1)) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			// Only the dot at index current is filled; the others are drawn as outlines with
			// strokePaint.
			canvas.drawCircle(x + gap * i, y, radius, i == current ? fillPaint : strokePaint);
		}
	}
}
