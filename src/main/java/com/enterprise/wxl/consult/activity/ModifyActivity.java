/*
 * Changes the password from two fields with a show-password checkbox, and the header's right
 * button submits. Both values are trimmed, checked for emptiness and validity, and MD5-hashed.
 * They are then sent with the stored "consultphone" to the change-password request, whose result
 * goes to ModifyResultCallback.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.util.DateUtil;
import com.enterprise.wxl.consult.util.Md5Util;
import com.enterprise.wxl.consult.util.ToastUtil;
import com.enterprise.wxl.consult.util.ValidateUtil;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.umeng.analytics.MobclickAgent;

public class ModifyActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private AllHeadView headView;

    private EditText passwordEdit;

    private EditText confirmEdit;

    private CheckBox showPasswordCheck;

    /**
     * The checks run in order and only the first failure is shown: empty password, then empty
     * confirmation, then validity of both. The two values are not compared with each other in this
     * method; both digests are passed to changePassword.
     */
    private void submit() {
        String password = passwordEdit.getText().toString().trim();
        String confirm = confirmEdit.getText().toString().trim();

        if (DateUtil.isEmpty(password)) {
            ToastUtil.show(getString(R.string.pwd_empty));
        } else if (DateUtil.isEmpty(confirm)) {
            ToastUtil.show(getString(R.string.pwd_confirm_empty));
        } else {
            if (ValidateUtil.isValidPassword(password) && ValidateUtil.isValidPassword(confirm)) {
                showLoading(getString(R.string.modifying));

                // Only the MD5 digests from Md5Util go into the request, never the typed text.
                apiClient.requestWithToast(requestBuilder.changePassword(
                        prefs.getString("consultphone"), Md5Util.md5(password),
                        Md5Util.md5(confirm)), new ModifyResultCallback(this));
            } else {
                ToastUtil.show(getString(R.string.pwd_invalid));
            }
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_modify);
    }

    @Override
    public void initState(Bundle savedInstanceState) {}

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.head_view);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        confirmEdit = (EditText) findViewById(R.id.edit_confirm);
        showPasswordCheck = (CheckBox) findViewById(R.id.checkbox_show);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.modify_password));
        headView.setRightText(getString(R.string.submit));

        showPasswordCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every toggle of the checkbox logs the "modifypwd" analytics event.
        MobclickAgent.onEvent(this, "modifypwd");

        // HideReturnsTransformationMethod shows the text in plain form and
        // PasswordTransformationMethod masks it. Both fields switch together, so they always match
        // the checkbox.
        if (isChecked) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            confirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Asks both fields to redraw with the new transformation.
        passwordEdit.postInvalidate();
        confirmEdit.postInvalidate();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.back_fillimgbnt:
            finish();
            break;
        case R.id.btn_right:
            MobclickAgent.onEvent(this, "modifypwd_commit");
            // The keyboard is hidden before validation, so toasts and the loading dialog are not
            // covered.
            hideKeyboard();
            submit();
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking ends here and starts in onResume, under the same title string, so each
        // visit is timed as one page view.
        MobclickAgent.onPageEnd(getString(R.string.modify_password));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.modify_password));
    }
}
