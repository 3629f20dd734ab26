/*
 * A settings-style row inflated from view_centeritem. Its look comes from the centeritem styleable
 * attributes: title, optional left and right images, a content bar colour and left margin, and
 * whether the bar and top divider show. init reads these once at construction. Later calls can add
 * a hint, enable or change a right button, and read the title or the loading state.
 */
package com.enterprise.wxl.consult.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;

public class CenterItem extends RelativeLayout{

	private ImageView leftImage;
	private ImageView arrowImage;
	private View dividerView;
	private View contentBar;
	private TextView titleText;
	private ProgressBar progressBar;
	private TextView hintText;
	private ImageView rightImage;
	private ImageButton rightButton;
	
	/**
	 * This constructor skips init, so the child views stay null. The other methods need one of the
	 * attribute constructors.
	 */
	public CenterItem(Context context) {
		super(context);
	}

	public CenterItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}
	
	public CenterItem(Context context, AttributeSet attrs,int defstyle) {
		super(context, attrs,defstyle);
		init(context,attrs);
	}
	
	private void init(Context context,AttributeSet attr){
		LayoutInflater.from(context).inflate(R.layout.view_centeritem,this,true);
		leftImage = (ImageView)findViewById(R.id.leftimg_centertem);
		arrowImage = (ImageView)findViewById(R.id.imgarrow_mineitem);
		dividerView =  findViewById(R.id.top_divider_view);
		contentBar = findViewById(R.id.item_container);
		titleText = (TextView)findViewById(R.id.txt_content);
		progressBar = (ProgressBar) findViewById(R.id.prgContainer_view);
		rightButton = (ImageButton) findViewById(R.id.rightBtn_click);
		hintText = (TextView)findViewById(R.id.hint_centeritem);
		rightImage = (ImageView)findViewById(R.id.rightimg_centertem);
		// Attributes are read by index into the centeritem styleable: 0 title, 1 left image, 2 bar
		// colour, 3 left margin, 4 divider shown, 5 bar shown, 6 right image. These indices must
		// stay in step with the styleable.
		TypedArray arr = context.obtainStyledAttributes(attr, R.styleable.centeritem);
		int leftimgRid = arr.getResourceId(1, 0);
		int rightRid = arr.getResourceId(6, 0);
		String title = arr.getString(0);
		int contColor = arr.getInt(2, 0);
		int marginLeft = arr.getDimensionPixelSize(3, 0);
		boolean contentVisible = arr.getBoolean(5, true);
		boolean dividerVisible = arr.getBoolean(4, false);
		
		// With no left image, the margin goes on the title itself. With a left image, it goes on
		// the whole content bar instead, so the margin is applied in one place only.
		if (leftimgRid == 0) {
			leftImage.setVisibility(View.GONE);
		    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)titleText.getLayoutParams();
		    params.setMargins(marginLeft, 0, 0, 0);
		    titleText.setLayoutParams(params);
		}else {
			leftImage.setImageResource(leftimgRid);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)contentBar.getLayoutParams();
            params.setMargins(marginLeft, 0, 0, 0);
            contentBar.setLayoutParams(params);
		}
		if (rightRid == 0) {
			rightImage.setVisibility(View.GONE);
		}else {
			rightImage.setImageResource(rightRid);
		}
		// When the colour attribute is absent it defaults to 0, which is fully transparent.
		contentBar.setVisibility(contentVisible?View.VISIBLE:View.GONE);
		contentBar.setBackgroundColor(contColor);
		dividerView.setVisibility(dividerVisible?View.VISIBLE:View.GONE);
		titleText.setText(title);
		// Recycling hands the TypedArray back for reuse, so it must come after every read above.
		arr.recycle();
	}
	
	public void setHintText(String hint,int color){
		hintText.setVisibility(View.VISIBLE);
		hintText.setText(hint);
		hintText.setTextColor(color);
	}
	
	/**
	 * Nothing in this class changes the progress bar, so the result reflects its visibility as set
	 * in the layout or elsewhere.
	 */
	public boolean isLoading() {
		return progressBar.getVisibility() == View.VISIBLE;
	}
	
	public String getContent(){
		return titleText.getText().toString();
	}
	
	public void setRightBtnImg(int rid) {
		rightButton.setImageResource(rid);
	}
	
	/**
	 * The arrow is hidden and the clickable right button shown in its place.
	 */
	public void setRightClickListener(View.OnClickListener listener) {
		
		arrowImage.setVisibility(View.GONE);
		rightButton.setOnClickListener(listener);
		rightButton.setVisibility(View.VISIBLE);
		
	}
	
}
