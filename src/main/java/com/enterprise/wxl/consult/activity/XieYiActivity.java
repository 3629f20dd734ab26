/*
 * Screen that shows an agreement page in a WebView under a fixed title and logs analytics page
 * start and end on resume and pause.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.umeng.analytics.MobclickAgent;

public class XieYiActivity extends BaseActivity {

    private AllHeadView headView;
    private WebView webView;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_xieyi);
    }

    @Override
    public void initState(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.xieyi_head_view);
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void bindData() {
        webView.loadUrl("http://file.consult.example/protocol/consultAgreement.html");
        headView.setContent(getString(R.string.title_xieyi));
    }

    /**
     * Every click routed here closes the screen, whichever view sent it.
     */
    @Override
    public void onClickEvent(View v) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name matches the one used in onResume, so start and end pair up.
        MobclickAgent.onPageEnd(getString(R.string.title_xieyi));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.title_xieyi));
    }
}
