/*
 * Signs a consultant in with phone and password. login validates the form and the agreement box,
 * then sends the hashed password through apiClient with LoginCallback. saveConsultInfo and
 * loginChat both take the server's DoctorStatusResponse: the first stores profile fields in shared
 * preferences for other screens, and the second starts chat login with LoginEmCallback.
 * showInactiveDialog shows a reusable notice dialog. Opening this screen closes every other
 * tracked activity, and back here ends the app.
 */
package com.enterprise.wxl.consult.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.b.response.DoctorStatusResponse;
import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.consult.chat.ChatManager;
import com.enterprise.consult.chat.HXService;
import com.enterprise.wxl.consult.util.DateUtil;
import com.enterprise.wxl.consult.util.Md5Util;
import com.enterprise.wxl.consult.util.ToastUtil;
import com.enterprise.wxl.consult.util.ValidateUtil;
import com.enterprise.wxl.consult.widget.CommonDialog;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity {

    private CheckBox agreeBox;

    private EditText phoneInput;
    private EditText passwordInput;

    private CommonDialog inactiveDialog;

    ChatManager chatManager;

    /**
     * LoginEmCallback is given dataResult, so the server's login data is still at hand when the
     * chat login finishes.
     */
    void loginChat(DoctorStatusResponse dataResult) {
        chatManager.login(new LoginEmCallback(this, dataResult));
    }

    /**
     * Writes the profile only when status is 1; any other status leaves the stored values
     * unchanged. Other screens read these keys: DateSettingActivity reads consultid and
     * consultdate, LockActivity reads consultlogo, and this screen uses consultphone to prefill
     * the phone field.
     */
    void saveConsultInfo(DoctorStatusResponse dataResult) {
        if (dataResult.status == 1) {
            // 保存信息
            String phone = dataResult.mobile;

            SharedPreferences.Editor editor = PreferenceManager.getInstance().getPrefs().edit();
            editor.putString("consultphone", phone);
            editor.putInt("consultid", dataResult.consultId);
            editor.putInt("workstatus", dataResult.workStatus);
            // Masks the middle of the number: 12345678901 becomes 123****8901. mobile must have at
            // least 7 characters for substring(7).
            editor.putString("HX_nickname", phone.substring(0, 3) + "****" + phone.substring(7));
            // 保存用户信息
            editor.putString("consultname", dataResult.realName);
            editor.putString("consultlogo", dataResult.logo);
            editor.putInt("consulttype", dataResult.type);
            editor.putInt("consultdate", dataResult.hasFix);
            editor.putString("consultlocation", dataResult.address);
            // commit writes synchronously, so the values are stored before this method returns.
            editor.commit();
        }
    }

    /**
     * Checks stop at the first failure, in this order: empty phone, empty password, phone format,
     * password format, then the agreement box.
     */
    private void login() {
        String phone = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        // 进行条件验证
        if (DateUtil.isEmpty(phone)) {
            ToastUtil.show(getString(R.string.hint_login_phone));
        } else if (DateUtil.isEmpty(password)) {
            ToastUtil.show(getString(R.string.hint_login_pwd));
        } else if (!ValidateUtil.isValidPhone(phone)) {
            ToastUtil.show(getString(R.string.hint_login_phone_two));
        } else if (!ValidateUtil.isValidPassword(password)) {
            ToastUtil.show(getString(R.string.hint_password));
        } else if (!agreeBox.isChecked()) {
            ToastUtil.show(getString(R.string.hint_agree));
        } else {
            // 提交服务器进行登录
            showNonCancelableLoading(getString(R.string.text_loading_three));
            // Only the MD5 hash of the password is sent, the same hashing ForgetActivity applies
            // on reset.
            apiClient.requestWithToast(requestBuilder.login(phone, Md5Util.md5(password)),
                    new LoginCallback(this));
        }
    }

    /**
     * Built once on first use and then reused, so repeated calls show the same dialog instead of
     * stacking new ones.
     */
    final void showInactiveDialog() {
        if (inactiveDialog == null) {
            inactiveDialog = new CommonDialog(LoginActivity.this);
            inactiveDialog.setTitle(getString(R.string.notify_tip));
            inactiveDialog.setMessage(getString(R.string.notify_offline));
            inactiveDialog.create();
            inactiveDialog.setCancelable(true);
            inactiveDialog.setCanceledOnTouchOutside(true);
        }
        inactiveDialog.show();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initState(Bundle savedInstanceState) {
        chatManager = ChatManager.getInstance(LoginActivity.this);
    }

    @Override
    public void initViews() {
        phoneInput = (EditText) findViewById(R.id.register_phone);
        passwordInput = (EditText) findViewById(R.id.log_psd);
        agreeBox = (CheckBox) findViewById(R.id.register_agree);
    }

    @Override
    public void bindData() {
        // Prefills the last phone saved by saveConsultInfo. The next step then closes every other
        // tracked activity, leaving login as the only screen.
        if (prefs.getString("consultphone") != null) {
            phoneInput.setText(prefs.getString("consultphone"));
        }
        ((ConsultApplication) getApplication()).finishAllExcept(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.log_button:// 登录
                hideKeyboard();
                login();
                break;
            case R.id.log_xieyi:// 接入协议
                startActivity(new Intent(this, XieYiActivity.class));
                break;
            case R.id.log_findpsd:// 忘记密码
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the chat service, finishes every tracked activity and ends the process.
        // Returning true keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopService(new Intent(this, HXService.class));
            ((ConsultApplication) getApplication()).finishAll();
            System.exit(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.mengzhu_login));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.mengzhu_login));
    }

}
