/*
 * Reads progressBar straight off MyCardActivity, so that field must be set before any link is
 * followed.
 */
package com.enterprise.wxl.consult.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the card page's links in the same WebView and shows the progress bar again until
 * MyCardWebChromeClient hides it at 100.
 */
public class MyCardWebViewClient extends WebViewClient {

    final MyCardActivity cardActivity;

    public MyCardWebViewClient(MyCardActivity activity) {
        super();
        this.cardActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        cardActivity.progressBar.setVisibility(View.VISIBLE);
        // Returning true tells the WebView the load was handled here, so it does not also load the
        // url itself.
        return true;
    }
}
