/*
 * Records a new gesture pattern in two draws. The first must use at least 3 dots; it is kept in
 * firstPattern and shown on the indicator. The second must match it. On a match, the pattern
 * string and gesture_on are saved and control returns to GestureSettingActivity. Wrong or
 * too-short draws mark the view wrong and post a delayed message to LockSettingHandler.
 */
package com.enterprise.wxl.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.enterprise.wxl.consult.widget.DisplayMode;
import com.enterprise.wxl.consult.widget.LockIndicator;
import com.enterprise.wxl.consult.widget.LockPatternView;
import com.enterprise.wxl.consult.widget.PatternDot;
import com.enterprise.wxl.consult.widget.PatternListener;
import com.enterprise.wxl.consult.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LockSettingActivity extends BaseActivity implements PatternListener {

    private AllHeadView headView;
    private TextView hintText;
    private LockIndicator indicator;
    LockPatternView patternView;

    /**
     * Null until a first pattern is accepted; after that, each new pattern is checked against it.
     * A mismatch keeps it, so the user redraws only the confirmation.
     */
    private List<PatternDot> firstPattern;
    private Handler delayHandler = new LockSettingHandler(this);

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_lockset);
    }

    @Override
    public void initState(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.lockset_head);
        hintText = (TextView) findViewById(R.id.lockset_hint);
        indicator = (LockIndicator) findViewById(R.id.lockset_indicator);
        patternView = (LockPatternView) findViewById(R.id.lockset_patternview);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.mine_gesture_set));
        hintText.setText(getString(R.string.hint_unlock_set));
        patternView.setOnPatternListener(this);
        patternView.clearPattern();
        patternView.enableInput();
    }

    @Override
    public void onPatternStart(List<PatternDot> pattern) {
    }

    @Override
    public void onPatternComplete(List<PatternDot> pattern) {
        if (firstPattern == null) {
            // A pattern of fewer than 3 dots is rejected and firstPattern stays null, so the next
            // draw counts as a first attempt again.
            if (pattern.size() < 3) {
                ToastUtil.show(getString(R.string.hint_unlock_short));
                patternView.setDisplayMode(DisplayMode.Wrong);
                delayHandler.sendEmptyMessageDelayed(0, 500);
            } else {
                // Copied so that later changes to the list passed in by the view cannot alter the
                // saved first pattern.
                firstPattern = new ArrayList<PatternDot>(pattern);
                hintText.setText(getString(R.string.hint_pwd_again));
                // The indicator shows the accepted first pattern as a small path while the user
                // repeats it.
                indicator.setPath(patternView.toIndicatorPath(pattern));
                delayHandler.sendEmptyMessageDelayed(0, 500);
            }
        } else {
            if (firstPattern.equals(pattern)) {
                // Saved in the string form LockActivity reads back with stringToPattern. Setting
                // gesture_on here means a confirmed pattern always turns the lock on.
                prefs.put("gesture_pwd", patternView.patternToString(pattern));
                prefs.put("gesture_on", true);
                Intent intent = new Intent(this, GestureSettingActivity.class);
                // Returning with CLEAR_TOP and SINGLE_TOP delivers this intent to the existing
                // GestureSettingActivity through onNewIntent, where it refreshes its switch.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                ToastUtil.show(getString(R.string.hint_not_match));
                patternView.setDisplayMode(DisplayMode.Wrong);
                delayHandler.sendEmptyMessageDelayed(0, 500);
            }
        }
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCancelled() {
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_fillimgbnt:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.mine_gesture_set));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.mine_gesture_set));
    }

}
