/*
 * A radio button that can show a small badge at its top right. All badge state and drawing live in
 * a BadgeViewHelper, and this class forwards the BadgeView calls to it.
 */
package com.enterprise.wxl.consult.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 支持显示小红点的RadioButton
 *
 */
public class BadgeRadioButton extends RadioButton implements BadgeView {

	private BadgeViewHelper badgeHelper;

	public BadgeRadioButton(Context context) {
		this(context, null);
	}

	public BadgeRadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.radioButtonStyle);
	}

	public BadgeRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Set in the three-argument constructor, which the other two chain to, so every instance
		// has a helper before its first draw.
		badgeHelper = new BadgeViewHelper(this, context, attrs, BadgePosition.RightTop);
	}

	public void showBadge() {
		badgeHelper.showBadge();
	}

	public void hideBadge() {
		badgeHelper.hideBadge();
	}

	public boolean isShowBadge() {
		return badgeHelper.isShowBadge();
	}

	public BadgeViewHelper getBadgeViewHelper() {
		return badgeHelper;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The badge is drawn after the button's own content, so it sits on top.
		super.onDraw(canvas);
		badgeHelper.drawBadge(canvas);
	}

}
