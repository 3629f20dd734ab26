/*
 * Resets a forgotten password by phone. The send-code button validates the phone, starts a
 * 60-second CodeCountDownTimer, disables itself and requests a code. The header submit button then
 * validates phone, code and password and sends resetPassword with the hashed password. Server
 * responses go to ForgetSendCodeCallback and ForgetResetCallback, each of which is given this
 * activity.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.util.DateUtil;
import com.enterprise.wxl.consult.util.Md5Util;
import com.enterprise.wxl.consult.util.ToastUtil;
import com.enterprise.wxl.consult.util.ValidateUtil;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.umeng.analytics.MobclickAgent;

public class ForgetActivity extends BaseActivity {

    private AllHeadView headView;

    private EditText phoneInput;
    private EditText passwordInput;
    private EditText codeInput;
    Button sendCodeButton;

    /**
     * Created on the first valid send and never cleared in this class, so only that first send
     * starts a countdown and disables the button.
     */
    CodeCountDownTimer countDownTimer;

    /**
     * The phone is checked before anything is sent. Empty input and an invalid number each show
     * their own toast and send nothing.
     */
    private void sendCode() {
        String phone = phoneInput.getText().toString().trim();

        // 进行条件验证
        if (DateUtil.isEmpty(phone)) {
            ToastUtil.show(getString(R.string.hint_login_phone));
        } else if (!ValidateUtil.isValidPhone(phone)) {
            ToastUtil.show(getString(R.string.hint_login_phone_two));
        } else {
            // 提交发送验证码
            if (countDownTimer == null) {
                // 60000 ms in 1000 ms steps gives 60 ticks. The timer receives this activity, and
                // nothing in this class re-enables the button.
                countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);
                countDownTimer.start();
                sendCodeButton.setEnabled(false);
                sendCodeButton.setBackgroundResource(R.drawable.shape_gray_hollow);
            }
            // The code request goes out on every valid send, whether or not a countdown was just
            // started.
            apiClient.requestWithToast(requestBuilder.requestForgetCode(phone),
                    new ForgetSendCodeCallback(this));
        }
    }

    /**
     * Checks run in a fixed order: emptiness of phone, code and password first, then phone and
     * password format. Only the first failure is reported.
     */
    private void submit() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        if (DateUtil.isEmpty(phone)) {
            ToastUtil.show(getString(R.string.hint_login_phone));
        } else if (DateUtil.isEmpty(code)) {
            ToastUtil.show(getString(R.string.hint_apply_code));
        } else if (DateUtil.isEmpty(password)) {
            ToastUtil.show(getString(R.string.hint_login_pwd));
        } else if (!ValidateUtil.isValidPhone(phone)) {
            ToastUtil.show(getString(R.string.hint_login_phone_two));
        } else if (!ValidateUtil.isValidPassword(password)) {
            ToastUtil.show(getString(R.string.hint_password));
        } else {
            // 提交服务器进行重设
            showLoading(getString(R.string.text_loading_four));
            // Only the Md5Util hash of the password goes to resetPassword, the same hashing
            // LoginActivity applies before logging in.
            apiClient.requestWithToast(requestBuilder.resetPassword(phone, code, Md5Util.md5(password)),
                    new ForgetResetCallback(this));
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_forget);
    }

    @Override
    public void initState(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.forget_head);
        phoneInput = (EditText) findViewById(R.id.forget_phone);
        passwordInput = (EditText) findViewById(R.id.forget_pwd);
        codeInput = (EditText) findViewById(R.id.forget_code);
        sendCodeButton = (Button) findViewById(R.id.forget_sendcode);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.forget_pwd));
        headView.setRightText(getString(R.string.action_submit));
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                // The analytics event is logged on every submit tap, even when validation then
                // rejects the input.
                MobclickAgent.onEvent(this, "forgetpwd_commit");
                hideKeyboard();
                submit();
                break;
            case R.id.back_fillimgbnt:
                finish();
                break;
            case R.id.forget_sendcode:
                sendCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.forget_pwd));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.forget_pwd));
    }

}
