/*
 * Form for submitting a report on a question to a chosen expert. The question and user ids come
 * from saved state when present, otherwise from the intent. The bottom button opens ZJActivity
 * with request code 20, and the entry chosen there comes back under infoentity, is kept in
 * infoEntity and replaces the empty layout. Confirm checks the text and the chosen entry, then
 * sends the request and keeps the call, so cancelling the loading dialog can stop it.
 */
package com.enterprise.wxl.consult.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.entity.ZJInfoEntity;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;
import com.enterprise.wxl.consult.util.ToastUtil;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.enterprise.wxl.consult.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

public class ZJCommitActivity extends BaseActivity {

    private AllHeadView headView;
    private EditText contentEdit;
    private RelativeLayout emptyLayout;
    private RelativeLayout infoLayout;
    private CircleImageView logoView;
    private TextView nameView;
    private TextView briefView;
    private TextView titleView;

    private String questionId;
    private String userId;
    ZJInfoEntity infoEntity;

    /**
     * Held so onCancel can cancel a running submit.
     */
    private okhttp3.Call requestCall;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_zjcommit);
    }

    @Override
    public void initState(Bundle savedInstanceState) {
        // Saved values are used only when questionid is present in the bundle; otherwise the
        // intent extras are read again.
        if (savedInstanceState != null && savedInstanceState.containsKey("questionid")) {
            questionId = savedInstanceState.getString("questionid");
            userId = savedInstanceState.getString("userid");
        } else {
            questionId = getIntent().getStringExtra("questionid");
            userId = getIntent().getStringExtra("userid");
        }
    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.zjcommit_head_view);
        contentEdit = (EditText) findViewById(R.id.content_edit);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
        logoView = (CircleImageView) findViewById(R.id.logo_view);
        nameView = (TextView) findViewById(R.id.expert_name_view);
        briefView = (TextView) findViewById(R.id.brief_view);
        titleView = (TextView) findViewById(R.id.expert_title_view);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.title_zjcommit));
        headView.setRightText(getString(R.string.confirm));
        headView.setLeftText(getString(R.string.cancel));
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                submitReport();
                break;
            case R.id.bottom_btn:
                startZJActivity(true);
                break;
        }
    }

    /**
     * The flag becomes ZJActivity's findconsult extra, which picks its consult or doctor mode;
     * userId is passed along unchanged.
     */
    private void startZJActivity(boolean isConsult) {
        Intent intent = new Intent(this, ZJActivity.class);
        intent.putExtra("findconsult", isConsult);
        intent.putExtra("userid", userId);
        startActivityForResult(intent, 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data must be non-null and carry an infoentity parcelable, which ZJActivity forwards from
        // the detail screen.
        if (resultCode == RESULT_OK && requestCode == 20) {
            showInfo(data.getExtras());
        }
    }

    /**
     * Switches from the empty layout to the info layout and fills it from the parcelable. Type 2
     * formats the name with the doctor_name template; other types show the name as is.
     */
    private void showInfo(Bundle bundle) {
        emptyLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        ImageLoaderHelper loader = ImageLoaderHelper.getInstance(this);
        infoEntity = bundle.getParcelable("infoentity");
        loader.display(infoEntity.getLogo(), logoView, R.drawable.defaultavatar);
        if (infoEntity.getType() == 2) {
            nameView.setText(String.format(getString(R.string.doctor_name), infoEntity.getName()));
        } else {
            nameView.setText(infoEntity.getName());
        }
        briefView.setText(infoEntity.getBrief());
        // An empty title makes the label INVISIBLE, so it keeps its space in the layout. Otherwise
        // the label gets one background colour for type 2 and another for all other types.
        if (TextUtils.isEmpty(infoEntity.getTitle())) {
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(infoEntity.getTitle());
            if (infoEntity.getType() != 2) {
                titleView.setBackgroundColor(0xff84ccc9);
            } else {
                titleView.setBackgroundColor(0xfffe7764);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stores the ids under the keys that initState checks.
        outState.putString("questionid", questionId);
        outState.putString("userid", userId);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    /**
     * Checks run in order: empty trimmed text stops the submit first, then a missing expert; the
     * loading dialog appears only after both pass.
     */
    private void submitReport() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(getString(R.string.content_is_empty));
            return;
        }
        if (infoEntity == null) {
            ToastUtil.show(getString(R.string.expert_info_empty));
            return;
        }
        showLoading(getString(R.string.commit));
        // The server type is the entry's type plus one, so a doctor entry of type 2 is sent as 3.
        requestCall = apiClient.requestWithToast(requestBuilder.submitReport(questionId, infoEntity.getId(), infoEntity.getType() + 1, content), new ZJCommitResultCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.title_zjcommit));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.title_zjcommit));
    }
}
