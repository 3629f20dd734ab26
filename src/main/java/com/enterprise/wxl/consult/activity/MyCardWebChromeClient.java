/*
 * Mirrors a web page's load progress onto MyCardActivity's progress bar and hides the bar once
 * loading reaches 100.
 */
package com.enterprise.wxl.consult.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MyCardWebChromeClient extends WebChromeClient {

    final MyCardActivity cardActivity;

    public MyCardWebChromeClient(MyCardActivity activity) {
        super();
        this.cardActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is set to GONE; this class never sets it visible again.
        if (newProgress == 100) {
            cardActivity.progressBar.setVisibility(View.GONE);
        } else {
            cardActivity.progressBar.setProgress(newProgress);
        }
    }
}
