/*
 * Keeps link navigation inside the WebView: each overridden URL is loaded in the same view and the
 * progress bar is shown again, and returning true tells the WebView the load is already handled.
 */
package com.enterprise.wxl.consult.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageViewClient extends WebViewClient {

	final WebActivity activity;
	
	WebPageViewClient(WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		activity.progressBar.setVisibility(View.VISIBLE);
		return true;
	}

}
