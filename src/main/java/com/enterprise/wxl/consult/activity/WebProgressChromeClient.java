/*
 * Mirrors page loading on the activity's progress bar: 100 hides the bar and any other value sets
 * its progress. The bar stays hidden until WebPageViewClient shows it again for the next link.
 */
package com.enterprise.wxl.consult.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebProgressChromeClient extends WebChromeClient {

	final WebActivity activity;
	
	public WebProgressChromeClient(WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setProgress(newProgress);
		}
	}
	
}
