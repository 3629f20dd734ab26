/*
 * Generic web page screen. The header text and URL come from the "head" and "url" extras, and
 * JavaScript is enabled. Page and progress events go to WebPageViewClient and
 * WebProgressChromeClient, each built with this activity. The "head" extra is also the analytics
 * page name.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.umeng.analytics.MobclickAgent;

public class WebActivity extends BaseActivity {
    private AllHeadView headView;
    private WebView webView;
    ProgressBar progressBar;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initState(Bundle bundle) {
    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.web_head);
        webView = (WebView) findViewById(R.id.web_container);
        progressBar = (ProgressBar) findViewById(R.id.web_progress);
    }

    @Override
    public void bindData() {
        headView.setContent(getIntent().getStringExtra("head"));
        // JavaScript is turned on for every URL this screen loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageViewClient(this));
        webView.setWebChromeClient(new WebProgressChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClickEvent(View view) {
        // Any click routed here closes the screen, whichever view was clicked.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getIntent().getStringExtra("head"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getIntent().getStringExtra("head"));
    }

}
