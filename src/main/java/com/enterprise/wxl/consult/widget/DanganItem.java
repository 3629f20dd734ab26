/*
 * A titled list row inflated from view_danganitem. Its title, line colour, line left margin, and
 * line and badge visibility come from the danganitem styleable attributes, read once in init.
 * Afterwards callers can read the title and set the right-hand text.
 */
package com.enterprise.wxl.consult.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;

public class DanganItem extends RelativeLayout{
	
	private ImageView badgeView;
	private ImageView lineView;
	private TextView titleText;
	private TextView rightText;
	
	/**
	 * This constructor does not inflate the layout, so getContent and setRightTxt need one of the
	 * attribute constructors.
	 */
	public DanganItem(Context context) {
		super(context);
	}

	public DanganItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public DanganItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context,attrs);
	}
	
	private void init(Context context,AttributeSet attrs){
		LayoutInflater.from(context).inflate(R.layout.view_danganitem,this, true);
		badgeView = (ImageView)findViewById(R.id.notice_badge);
		lineView = (ImageView)findViewById(R.id.lineview);
		titleText = (TextView)findViewById(R.id.title_danganitem);
		rightText = (TextView) findViewById(R.id.righttxt);
		// Read by index: 0 title, 1 line colour, 2 line left margin, 3 badge shown, 4 line shown.
		// These indices must stay in step with the styleable.
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.danganitem);
		String content = arr.getString(0);
		int color = arr.getInt(1, 0);
		int marginLeft = arr.getDimensionPixelSize(2, 0);
		boolean isLineVisible = arr.getBoolean(4, true);
		boolean isBadgeVisible = arr.getBoolean(3, false);
		
		lineView.setVisibility(isLineVisible?View.VISIBLE:View.GONE);
		lineView.setBackgroundColor(color);
		badgeView.setVisibility(isBadgeVisible?View.VISIBLE:View.GONE);
		titleText.setText(content);
		// The margin is applied to the line only, so the title keeps its layout position.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)lineView.getLayoutParams();
		params.setMargins(marginLeft, 0, 0, 0);
		lineView.setLayoutParams(params);
		arr.recycle();
	}
	
	public String getContent() {
		return titleText.getText().toString();
	}
	
	public void setRightTxt(String txt) {
		rightText.setText(txt);
	}
	
}
