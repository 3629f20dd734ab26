/*
 * Settings menu whose rows open other screens. Two rows open ServiceModifyActivity with the
 * "isswitch" extra set to true or false, and one opens DateSettingActivity. The header text and
 * the analytics page name come from the same string.
 */
package com.enterprise.wxl.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.umeng.analytics.MobclickAgent;

public class ServiceSettingActivity extends BaseActivity {
    private AllHeadView headView;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_service_setting);
    }

    @Override
    public void initState(Bundle bundle) {

    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.service_setting_head);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.service_setting_tip));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.service_setting_tip));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.service_setting_tip));
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_fillimgbnt:
                finish();
                break;
            case R.id.service_setting_switch:
                openModify(ServiceModifyActivity.class, true);
                break;
            case R.id.service_setting_more:
                openModify(ServiceModifyActivity.class, false);
                break;
            // DateSettingActivity is opened through the same helper, so it receives "isswitch" set
            // to false.
            case R.id.service_setting_gap:
                openModify(DateSettingActivity.class, false);
                break;
        }
    }

    /**
     * Every screen opened from here gets the "isswitch" boolean extra, whichever class is started.
     */
    private void openModify(Class<?> clazz, boolean flag) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("isswitch", flag);
        startActivity(intent);
    }
}
