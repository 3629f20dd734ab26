/*
 * Feedback form. The user types a suggestion and a counter shows how many of 200 characters
 * remain. The header's right button hides the keyboard and submits the trimmed text with the
 * consultant id from prefs, and SuggestResultCallback receives the reply. Blank input shows a
 * toast and no request is made.
 */
package com.enterprise.wxl.consult.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.util.DateUtil;
import com.enterprise.wxl.consult.util.ToastUtil;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.umeng.analytics.MobclickAgent;

public class SuggestActivity extends BaseActivity implements TextWatcher {
    private AllHeadView headView;
    private EditText inputEdit;
    private TextView countText;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_suggest);
    }

    @Override
    public void initState(Bundle bundle) {
    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.suggest_head);
        inputEdit = (EditText) findViewById(R.id.suggest_edit);
        countText = (TextView) findViewById(R.id.suggest_count);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.suggest_tip));
        headView.setRightText(getString(R.string.suggest_commit));
        inputEdit.addTextChangedListener(this);
        // The counter starts at the full 200 before anything is typed.
        countText.setText(String.format(getString(R.string.suggest_max_count), 200));
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                hideKeyboard();
                submitSuggestion();
                break;
            case R.id.back_fillimgbnt:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.suggest_tip));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.suggest_tip));
    }

    /**
     * The TextWatcher interface requires this method; only onTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Remaining count is 200 minus the current length: 35 characters typed shows 165. This
        // only computes the number and does not cut the input.
        countText.setText(String.format(
                getString(R.string.suggest_max_count), 200 - inputEdit.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void submitSuggestion() {
        // Trimmed first, so leading and trailing spaces are neither sent nor counted toward the
        // emptiness check.
        String content = inputEdit.getText().toString().trim();
        if (DateUtil.isEmpty(content)) {
            ToastUtil.show(getString(R.string.suggest_empty));
        } else {
            showLoading(getString(R.string.suggest_submit_loading));
            apiClient.requestWithToast(requestBuilder.postSuggestion(prefs.getInt(
                    "consultid"), content), new SuggestResultCallback(this));
        }
    }
}
