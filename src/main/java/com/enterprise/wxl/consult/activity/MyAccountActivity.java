/*
 * Shows the consultant's income accounts. bindData requests income info for the stored consult id,
 * and the response goes to MyAccountCallback. bindAccount takes an AccountInfoResult and fills in
 * the up to four account rows, hiding empty ones.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.b.response.AccountInfoResult;
import com.umeng.analytics.MobclickAgent;

public class MyAccountActivity extends BaseActivity {

    private TextView titleText;

    TextView labelOne;

    TextView labelTwo;

    TextView labelThree;

    TextView labelFour;

    TextView labelFive;

    TextView countFour;

    private LinearLayout totalLayout;

    private LinearLayout layoutOne;

    private LinearLayout layoutTwo;

    private LinearLayout layoutThree;

    private LinearLayout layoutFour;

    private TextView countOne;

    private TextView countTwo;

    private TextView countThree;

    /**
     * Read from the "consultid" preference in initState and sent with the income request.
     */
    private int consultId;

    /**
     * 绑定数据
     */
    void bindAccount(AccountInfoResult account) {
        // Running total of the four non-zero counts; it decides only whether the total layout
        // stays visible.
        int count = 0;
        // A zero count hides its row, and nonzero counts are formatted with the update_count
        // string. Example: counts 0, 3, 0, 2 hide rows one and three, show 3 and 2, and give a
        // total of 5, so the total layout stays. All four at 0 give 0 and hide it too.
        if (account.firstCount == 0) {
            layoutOne.setVisibility(View.GONE);
        } else {
            count += account.firstCount;
            countOne.setText(String.format(getString(R.string.update_count), account.firstCount));
        }
        if (account.secondCount == 0) {
            layoutTwo.setVisibility(View.GONE);
        } else {
            count += account.secondCount;
            countTwo.setText(String.format(getString(R.string.update_count), account.secondCount));
        }
        if (account.thirdCount == 0) {
            layoutThree.setVisibility(View.GONE);
        } else {
            count += account.thirdCount;
            countThree.setText(String.format(getString(R.string.update_count), account.thirdCount));
        }
        if (account.fourthCount == 0) {
            layoutFour.setVisibility(View.GONE);
        } else {
            count += account.fourthCount;
            countFour.setText(String.format(getString(R.string.update_count), account.fourthCount));
        }
        if (count == 0) {
            totalLayout.setVisibility(View.GONE);
        }
    }

    private void loadAccount() {
        // The loading dialog shows before the request; the request goes out with a toast on
        // failure, and its result is handled by MyAccountCallback.
        showLoading(getString(R.string.action_moneycenter));

        apiClient.requestWithToast(requestBuilder.getIncomeInfo(consultId), new MyAccountCallback(this));
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_myaccount);
    }

    @Override
    public void initState(Bundle savedInstanceState) {
        consultId = prefs.getInt("consultid");
    }

    @Override
    public void initViews() {
        titleText = (TextView) findViewById(R.id.text_head);
        
        labelOne = (TextView) findViewById(R.id.account1_label);
        labelTwo = (TextView) findViewById(R.id.account2_label);
        labelThree = (TextView) findViewById(R.id.account3_label);
        labelFour = (TextView) findViewById(R.id.account4_label);
        labelFive = (TextView) findViewById(R.id.account5_label);

        countFour = (TextView) findViewById(R.id.count_account4);

        totalLayout = (LinearLayout) findViewById(R.id.total_layout);
        layoutOne = (LinearLayout) findViewById(R.id.layout_account1);
        layoutTwo = (LinearLayout) findViewById(R.id.layout_account2);
        layoutThree = (LinearLayout) findViewById(R.id.layout_account3);
        layoutFour = (LinearLayout) findViewById(R.id.layout_account4);

        countOne = (TextView) findViewById(R.id.count_account1);
        countTwo = (TextView) findViewById(R.id.count_account2);
        countThree = (TextView) findViewById(R.id.count_account3);
    }
    
    @Override
    public void bindData() {
        titleText.setText(getString(R.string.my_account));
        
        loadAccount();
    }
    
    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.my_account));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.my_account));
    }
}
