/*
 * A title bar that inflates view_allhead into itself and offers setters for the title, the back
 * button, and optional right and left buttons. Each setter that gives a button content also makes
 * that button visible. setLeftText hides the back button so the left text takes its place.
 */
package com.enterprise.wxl.consult.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;

public class AllHeadView extends RelativeLayout{

	private TextView titleText;
	private ImageButton backButton;
	private ImageButton rightImageButton;
	private Button rightButton;
	private Button leftButton;

	/**
	 * This constructor does not inflate the layout. The setters need the views found in init,
	 * which only the attribute constructor runs.
	 */
	public AllHeadView(Context context) {
		super(context);
	}

	public AllHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Attaching to this view means the inflated children become direct children that
		// findViewById can reach.
		LayoutInflater.from(context).inflate(R.layout.view_allhead,this, true);
		titleText = (TextView)findViewById(R.id.title_Text);
		backButton = (ImageButton)findViewById(R.id.back_fillimgbnt);
		rightImageButton = (ImageButton)findViewById(R.id.imgbtn_right);
		rightButton = (Button)findViewById(R.id.btn_right);
		leftButton = (Button)findViewById(R.id.btn_left);
		
	}
	
	public void hideBackButton(){
		backButton.setVisibility(View.GONE);
	}
	
	public void setRightImage(int imageId){
		rightImageButton.setImageResource(imageId);
		rightImageButton.setVisibility(View.VISIBLE);
	}
	
	public void setRightText(String text){
		rightButton.setText(text);
		rightButton.setVisibility(View.VISIBLE);
	}
	
	public void setRightTextStyled(String text,int background) {
		rightButton.setText(text);
		rightButton.setBackgroundResource(background);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rightButton.getLayoutParams();
		// Margins and padding are raw pixels, not dp, and they replace what the layout file set on
		// the right button.
		params.setMargins(0, 0, 21, 0);
		rightButton.setLayoutParams(params);
		rightButton.setPadding(18, 0, 18, 0);
		rightButton.setVisibility(View.VISIBLE);
	}
	
	public void setLeftText(String text){
		leftButton.setText(text);
		backButton.setVisibility(View.GONE);
		leftButton.setVisibility(View.VISIBLE);
	}
	
	public void setContent(String title){
		titleText.setText(title);
	}
	
}
