/*
 * Shows one booking, whose id, title and phone-layout choice come from the launching intent.
 * bindData requests the booking, and the result goes to OrderInfoResultCallback. The action button
 * either confirms the booking as completed or dials the hotline, chosen from orderInfo's status
 * and times. Tapping view_call dials the customer's mobile.
 */
package com.enterprise.wxl.consult.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.OrderInfoEntity;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.umeng.analytics.MobclickAgent;

public class OrderInfoActivity extends BaseActivity {
    
    private AllHeadView headView;
    
    private LinearLayout phoneLayout;
    
    private TextView mobileLabel;
    
    TextView consultantText;
    
    TextView timeText;
    
    TextView detailText;
    
    View contentView;
    
    Button actionButton;
    
    /**
     * Booking data read by the click handlers, so it must be set before btn_action or view_call is
     * tapped.
     */
    OrderInfoEntity orderInfo;

    private int orderId;

    /**
     * 拨打电话
     */
    private void dial(boolean isHelp) {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly, without the dialer's confirmation, which requires
        // the CALL_PHONE permission.
        intent.setAction(Intent.ACTION_CALL);

        // The help case dials the hot_line string resource; otherwise it dials the booking's
        // mobile number.
        if (isHelp) {
            intent.setData(Uri.parse("tel:" + getString(R.string.hot_line)));
        } else {
            intent.setData(Uri.parse("tel:" + orderInfo.getMobile()));
        }

        startActivity(intent);
    }

    private void loadOrderInfo() {
        showLoading(getString(R.string.order_info_loading));

        apiClient.requestWithToast(requestBuilder.getBookInfo(orderId),
                new OrderInfoResultCallback(this));
    }

    private void confirmOrder() {
        // The loading dialog cannot be dismissed, so the completion request for the stored consult
        // id and this order cannot be abandoned from the dialog.
        showNonCancelableLoading(getString(R.string.confirm_processing));

        apiClient.requestWithToast(
                requestBuilder.completeBook(prefs.getInt("consultid"), orderId),
                new OrderInfoActionCallback(this));
    }

    /**
     * Set from the "ismobile" extra. When true, bindData hides the phone layout and shows the
     * mobile label instead.
     */
    boolean isMobile;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_orderinfo);
    }

    @Override
    public void initState(Bundle savedInstanceState) {
        // The launching intent must carry extras. A missing "ismobile" reads as false and a
        // missing "orderid" as 0.
        Bundle data = getIntent().getExtras();
        isMobile = data.getBoolean("ismobile");
        orderId = data.getInt("orderid");
    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.orderinfo_head);
        consultantText = (TextView) findViewById(R.id.consultant_text);
        phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        mobileLabel = (TextView) findViewById(R.id.phone_label);
        timeText = (TextView) findViewById(R.id.book_time);
        detailText = (TextView) findViewById(R.id.book_detail);
        actionButton = (Button) findViewById(R.id.btn_action);
        contentView = findViewById(R.id.nonempty_layout);
    }

    @Override
    public void bindData() {
        // The screen title comes from the "head" intent extra.
        headView.setContent(getIntent().getStringExtra("head"));

        if (isMobile) {
            phoneLayout.setVisibility(View.GONE);
            mobileLabel.setVisibility(View.VISIBLE);
        }

        loadOrderInfo();
    }
    
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.back_fillimgbnt:
            finish();
            break;
        case R.id.btn_action:
            // Confirming needs status 1 and a consult time earlier than the server time. Example:
            // status 1 with consultTime 1000 and serverTime 2000 confirms. Status 1 with
            // consultTime 3000, or any other status, dials the hotline instead.
            if (orderInfo.getStatus() == 1 && orderInfo.getConsultTime() < orderInfo.getServerTime()) {
                confirmOrder();
            } else {
                dial(true);
            }
            break;
        case R.id.view_call:
            dial(false);
            break;
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.title_orderinfo));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.title_orderinfo));
    }
}
