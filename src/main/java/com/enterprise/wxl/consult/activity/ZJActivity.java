/*
 * Search screen that hosts either a consult list or a doctor list, chosen by the findconsult
 * extra. It filters that one fragment by the keyword typed when the keyboard's search action
 * fires. The userid extra is kept and exposed through getQuestionUserId. A result arriving for
 * request code 20 with RESULT_OK is passed unchanged to this screen's caller, and the screen then
 * closes.
 */
package com.enterprise.wxl.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.consult.fragment.ZJConsultFragment;
import com.enterprise.consult.fragment.ZJDoctorFragment;

public class ZJActivity extends BaseActivity implements TextView.OnEditorActionListener {

    private EditText inputEdit;
    private InputMethodManager inputMethodManager2;
    private boolean findConsult;
    private String userId;

    private ZJConsultFragment consultFragment;
    private ZJDoctorFragment doctorFragment;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_zj);
    }

    @Override
    public void initState(Bundle savedInstanceState) {
        // getExtras() must be non-null, so the starting intent has to carry extras. A missing
        // findconsult reads as false, which picks the doctor list.
        this.inputMethodManager2 = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        this.findConsult = getIntent().getExtras().getBoolean("findconsult");
        this.userId = getIntent().getStringExtra("userid");
    }

    @Override
    public void initViews() {
        inputEdit = (EditText) this.findViewById(R.id.input_edit);
    }

    @Override
    public void bindData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only the fragment for the chosen mode is created; it replaces one restored with the
        // screen. onEditorAction uses the same flag, so it never touches the other, null field.
        if (findConsult) {
            consultFragment = new ZJConsultFragment();
            transaction.replace(R.id.zj_container, consultFragment);
        } else {
            doctorFragment = new ZJDoctorFragment();
            transaction.replace(R.id.zj_container, doctorFragment);
        }
        transaction.commit();

        inputEdit.setOnEditorActionListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.zj_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled: the keyboard is hidden, the trimmed keyword goes to
        // the fragment for the current mode, and the field is cleared. An empty field sends an
        // empty string.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            inputMethodManager2.hideSoftInputFromWindow(
                    inputEdit.getWindowToken(), 0);
            String keyword = inputEdit.getText().toString().trim();
            if (findConsult) {
                consultFragment.filterByKeyword(keyword);
            } else {
                doctorFragment.filterByName(keyword);
            }
            inputEdit.setText("");
        }
        // Returning false leaves the action unconsumed for every action id.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the data lets ZJCommitActivity, which starts this screen with request code
        // 20, receive the chosen entry in its own onActivityResult.
        if (resultCode == RESULT_OK && requestCode == 20) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public String getQuestionUserId() {
        return userId;
    }
}
