/*
 * Turns the gesture lock on or off and opens LockSettingActivity to draw a new pattern. The on/off
 * state lives in the "gesture_on" preference. initState loads it into gestureOn, every toggle
 * writes it back, and onNewIntent re-reads it when the setting screen returns here.
 */
package com.enterprise.wxl.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.enterprise.wxl.consult.widget.CenterItem;
import com.umeng.analytics.MobclickAgent;

public class GestureSettingActivity extends BaseActivity {

    private AllHeadView headView;
    private CenterItem gestureItem;

    /**
     * Mirrors the "gesture_on" preference, and every change is written back at once.
     */
    private boolean gestureOn;

    /**
     * Flips the flag, switches the icon to match and saves the new value. It never touches the
     * stored gesture_pwd.
     */
    private void toggleGesture() {
        if (!gestureOn) {
            gestureItem.setRightBtnImg(R.drawable.ic_dialog_selected);
            gestureOn = true;
        } else {
            gestureItem.setRightBtnImg(R.drawable.ic_dialog_unselected);
            gestureOn = false;
        }
        prefs.put("gesture_on", gestureOn);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_gesture);
    }

    @Override
    public void initState(Bundle savedInstanceState) {
        gestureOn = prefs.getBoolean("gesture_on");
    }

    @Override
    public void initViews() {
        gestureItem = (CenterItem) findViewById(R.id.gesture_item);
        headView = (AllHeadView) findViewById(R.id.gesture_head);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.mine_gesture));
        if (gestureOn) {
            gestureItem.setRightBtnImg(R.drawable.ic_dialog_selected);
        } else {
            gestureItem.setRightBtnImg(R.drawable.ic_dialog_unselected);
        }
        // Makes this activity the click handler for the item's right button; onClickEvent handles
        // that button under the id rightBtn_click.
        gestureItem.setRightClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_fillimgbnt:
                finish();
                break;
            case R.id.rightBtn_click:
                toggleGesture();
                break;
            case R.id.gesture_set:
                startActivity(new Intent(GestureSettingActivity.this, LockSettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * LockSettingActivity returns here with CLEAR_TOP and SINGLE_TOP after saving a pattern and
     * setting gesture_on to true. This instance therefore receives the intent instead of a new one
     * being created, and it must re-read the flag and refresh the icon.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gestureOn = prefs.getBoolean("gesture_on");
        if (gestureOn) {
            gestureItem.setRightBtnImg(R.drawable.ic_dialog_selected);
        } else {
            gestureItem.setRightBtnImg(R.drawable.ic_dialog_unselected);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.mine_gesture));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.mine_gesture));
    }

}
