/*
 * Lists products for the consultant id stored in prefs. The boolean extra "isswitch" picks switch
 * mode or open mode, and it also picks the header text, the tip and the analytics page name.
 * loadProducts fetches the list through ServiceModifyLoadCallback. showConfirmDialog builds a
 * confirm listener with a row position, product id and target state, the same three values that
 * submitChange sends through ServiceSwitchCallback.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.ProductAdapter;
import com.enterprise.wxl.consult.entity.ProductEntity;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.enterprise.wxl.consult.widget.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ServiceModifyActivity extends BaseActivity {
    private AllHeadView headView;
    private TextView tipView;
    /**
     * Read once from the intent in initState; every mode-dependent branch below reads it.
     */
    boolean isSwitch;
    private int consultId;
    ListView listView;
    List<ProductEntity> productList;
    ProductAdapter adapter;
    CommonDialog dialog;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_service_modify);
    }

    @Override
    public void initState(Bundle bundle) {
        isSwitch = getIntent().getBooleanExtra("isswitch", false);
        // Every product request in this screen is scoped to this consultant id from prefs.
        consultId = prefs.getInt("consultid");
    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.service_modify_head);
        tipView = (TextView) findViewById(R.id.service_modify_tip);
        listView = (ListView) findViewById(R.id.service_modify_list);
    }

    @Override
    public void bindData() {
        if (isSwitch) {
            headView.setContent(getString(R.string.switch_modify));
            tipView.setText(getString(R.string.switch_tip));
        } else {
            headView.setContent(getString(R.string.open_modify));
            // Only switch mode has an explanatory tip; open mode hides the view.
            tipView.setVisibility(View.GONE);
        }
        loadProducts();
    }

    private void loadProducts() {
        showLoading(getString(R.string.product_request));
        apiClient.requestWithToast(requestBuilder.getProductSwitchOrPrice(consultId, isSwitch),
                new ServiceModifyLoadCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isSwitch) {
            MobclickAgent.onPageEnd(getString(R.string.switch_modify));
        } else {
            MobclickAgent.onPageEnd(getString(R.string.open_modify));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isSwitch) {
            MobclickAgent.onPageStart(getString(R.string.switch_modify));
        } else {
            MobclickAgent.onPageStart(getString(R.string.open_modify));
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_fillimgbnt:
                finish();
                break;
        }
    }

    public void showConfirmDialog(final int position, final int productId, final int state) {
        String msg = "";
        String label = "";
        // State 1 picks one message and confirm-label pair. Any other value, for example 0 or 2,
        // takes the "opened" pair.
        if (state == 1) {
            msg = getString(R.string.service_change_tip);
            label = getString(R.string.service_change_confirm);
        } else {
            msg = getString(R.string.service_change_tip_opened);
            label = getString(R.string.service_change_confirm_opened);
        }

        // One dialog is created and reused. Its negative button is set only on first use. The
        // message and positive button are replaced on every call, so the listener carries the
        // current position, productId and state.
        if (dialog == null) {
            dialog = new CommonDialog(this);
            dialog.setMessage(msg);
            dialog.setCancelButton(new ServiceModifyBackClickListener(this),
                    getString(R.string.service_change_cancel));
        } else {
            dialog.setMessage(msg);
        }

        dialog.setConfirmButton(new ServiceModifyItemClickListener(this, position, productId, state), label);
        dialog.show();
    }

    /**
     * Sends the new state for one product and passes the row position and state on to the
     * callback.
     */
    final void submitChange(final int position, final int productId, final int state) {
        // A non-cancelable loading indicator keeps the user from leaving or acting while the
        // update is pending.
        showNonCancelableLoading(getString(R.string.service_switching));
        apiClient.requestWithToast(requestBuilder.updateProductSwitch(consultId, productId, state),
                new ServiceSwitchCallback(this, position, state));
    }
}
