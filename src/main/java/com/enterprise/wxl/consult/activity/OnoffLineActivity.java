/*
 * Lets the consultant choose work status 1 or 2 with two radio buttons and sends it from the
 * header's right button. The stored "workstatus" preselects a radio, and onCheckedChanged keeps
 * selectedStatus in step. submitStatus sends it with the stored phone, and OnoffLineStatusCallback
 * takes the result.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.umeng.analytics.MobclickAgent;

public class OnoffLineActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    
    private AllHeadView headView;
    
    private RadioGroup statusGroup;
    
    private RadioButton statusTwoRadio;
    
    /**
     * Follows the checked radio; bindData checks the one of the stored status.
     */
    int selectedStatus;
    
    private void submitStatus(){
        // The loading dialog shows first; the request carries selectedStatus as it stands when the
        // button is tapped.
        showLoading(getString(R.string.modify));
        
        apiClient.requestWithToast(
                requestBuilder.setOnlineStatus(prefs.getString("consultphone"), selectedStatus),
                new OnoffLineStatusCallback(this));
    }
    
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_onoffline);
    }
    
    @Override
    public void initState(Bundle savedInstanceState) {}
    
    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.onoffline_head);
        statusGroup = (RadioGroup) findViewById(R.id.status_group);
        statusTwoRadio = (RadioButton) findViewById(R.id.rb_statustwo);
    }
    
    @Override
    public void bindData() {
        headView.setContent(getString(R.string.title_onoffline));
        headView.setRightText(getString(R.string.title_modify));

        // The listener is attached first, so checking a radio from code runs onCheckedChanged
        // and sets selectedStatus: 2 for a stored 2, else 1.
        statusGroup.setOnCheckedChangeListener(this);
        if (prefs.getInt("workstatus") == 2) {
            statusTwoRadio.setChecked(true);
        } else {
            // Any stored status other than 2, including one never saved, selects status one.
            statusGroup.check(R.id.rb_statusone);
        }
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two status radios change selectedStatus; any other id leaves it as it was.
        switch (checkedId) {
        case R.id.rb_statusone:
            selectedStatus = 1;
            break;
        case R.id.rb_statustwo:
            selectedStatus = 2;
            break;
        }
    }
    
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.back_fillimgbnt:
            finish();
            break;
        case R.id.btn_right:
            submitStatus();
            break;
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.title_onoffline));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.title_onoffline));
    }
}
