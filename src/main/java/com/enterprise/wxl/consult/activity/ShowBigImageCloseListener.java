/*
 * Click listener that closes the big-image screen by finishing its activity on any click.
 */
package com.enterprise.wxl.consult.activity;

import android.view.View;

class ShowBigImageCloseListener implements View.OnClickListener {

	final ShowBigImage image;
	
	ShowBigImageCloseListener(ShowBigImage image) {
		this.image = image;
	}
	
	@Override
	public void onClick(View view) {
		image.finish();
	}

}
