/*
 * Guards the app behind the saved gesture pattern. bindData turns the stored gesture_pwd string
 * into a dot list, and each completed drawing is compared with it. A match closes the screen,
 * first opening MainActivity when the launch carried "splashto". A miss marks the pattern wrong
 * and counts down from five tries; when they run out, the user is logged out to LoginActivity. The
 * logout link does the same at once, and back exits the whole app.
 */
package com.enterprise.wxl.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.application.ConsultApplication;
import com.enterprise.consult.chat.ChatManager;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;
import com.enterprise.wxl.consult.widget.CircleImageView;
import com.enterprise.wxl.consult.widget.DisplayMode;
import com.enterprise.wxl.consult.widget.LockPatternView;
import com.enterprise.wxl.consult.widget.PatternDot;
import com.enterprise.wxl.consult.widget.PatternListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LockActivity extends BaseActivity implements PatternListener {

    private CircleImageView logoView;
    LockPatternView patternView;
    private TextView hintView;
    private ImageLoaderHelper imageLoader;

    /**
     * String form written by LockSettingActivity through patternToString.
     */
    private String gesturePwd;

    // 待验证的密码
    private List<PatternDot> pattern;
    private int retryCount = 5; // 失败重试次数
    private Handler delayHandler = new LockHandler(this);

    /**
     * Logs out of chat, then goes to LoginActivity. CLEAR_TOP with SINGLE_TOP reuses an existing
     * LoginActivity and finishes the activities above it.
     */
    private void logout() {
        // 退出到登录界面
        ChatManager.getInstance(LockActivity.this).logout(null);
        Intent intent = new Intent(LockActivity.this, LoginActivity.class);
        intent.putExtra("logout", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_lock);
    }

    @Override
    public void initState(Bundle savedInstanceState) {
        imageLoader = ImageLoaderHelper.getInstance(this);
        gesturePwd = prefs.getString("gesture_pwd");
    }

    @Override
    public void initViews() {
        patternView = (LockPatternView) findViewById(R.id.lock_patternview);
        logoView = (CircleImageView) findViewById(R.id.lock_logo);
        hintView = (TextView) findViewById(R.id.lock_hint);
    }

    @Override
    public void bindData() {
        // Without a saved logo, the default person image is shown.
        if (prefs.getString("consultlogo") != null) {
            imageLoader.display(prefs.getString("consultlogo"), logoView,
                    R.drawable.ic_person_default);
        } else {
            imageLoader.display(null, logoView, R.drawable.ic_person_default);
        }
        patternView.setOnPatternListener(this);
        // The stored string is converted back to dots once, here. Each drawn pattern is then
        // compared with this list.
        pattern = patternView.stringToPattern(gesturePwd);
        hintView.setText(getString(R.string.hint_input_pwd));
    }

    // 开始手势输入
    @Override
    public void onPatternStart(List<PatternDot> pattern) {
    }

    // 手势输入完成
    @Override
    public void onPatternComplete(List<PatternDot> pattern) {
        // List equality compares the dots one by one, in order, so the same dots drawn in a
        // different order do not match.
        if (pattern.equals(this.pattern)) {
            // 判断来源，打开首页
            Bundle bundle = this.getIntent().getExtras();
            // Only a launch carrying "splashto" opens MainActivity. Otherwise finishing simply
            // returns to the screen that was locked.
            if (bundle != null && bundle.containsKey("splashto")) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        } else {
            patternView.setDisplayMode(DisplayMode.Wrong);
            delayHandler.sendEmptyMessageDelayed(0, 500);
            // Five attempts in all. The first wrong pattern leaves 4, which the hint shows, and
            // the fifth reaches 0 and logs out instead.
            retryCount--;
            if (retryCount == 0) {
                logout();
            } else {
                hintView.setTextColor(0xffe84e40);
                hintView.setText(String.format(getString(R.string.hint_pwd_wrong), retryCount));
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_error);
                hintView.startAnimation(animation);
            }
        }
    }

    // 手势重置
    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCancelled() {
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lock_logout:
                logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ((ConsultApplication) getApplication()).finishAll();
        // Back finishes every tracked activity and ends the process, so leaving the lock screen
        // does not return to the screen behind it.
        System.exit(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.gesture_unlock));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.gesture_unlock));
    }

}
