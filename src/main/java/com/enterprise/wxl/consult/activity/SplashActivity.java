/*
 * Splash screen that asks quietly for the app config through SplashConfigCallback. 1500 ms after
 * bindData it runs SplashNavigateTask through a Handler, whether or not the config reply has
 * arrived.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.enterprise.wxl.consult.R;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initState(Bundle bundle) {
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindData() {
        loadConfig();
        // The Handler is created in bindData, so the task runs on that thread's looper after a
        // fixed 1.5 s delay, not tied to the config request.
        new Handler().postDelayed(new SplashNavigateTask(this), 1500L);
    }

    private void loadConfig() {
        apiClient.requestQuiet(requestBuilder.getConfig(), new SplashConfigCallback(this));
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.splash_tip));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.splash_tip));
    }

}
