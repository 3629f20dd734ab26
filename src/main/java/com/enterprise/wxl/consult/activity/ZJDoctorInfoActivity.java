/*
 * Loads and shows a doctor's details by the id extra and lets the user pick that doctor for
 * ZJCommitActivity. bindData shows a loading dialog and requests the details, with
 * ZJDoctorInfoCallback handling the reply. The detail views sit in a ViewStub, which inflateViews
 * must expand before showDetail fills them. The action button returns an infoentity of type 2 with
 * RESULT_OK.
 */
package com.enterprise.wxl.consult.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.DoctorAdapter;
import com.enterprise.wxl.consult.adapter.ProductAdapter2;
import com.enterprise.wxl.consult.entity.ZJInfoEntity;
import com.enterprise.wxl.consult.b.response.DoctorDetailResult;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.enterprise.wxl.consult.widget.CircleImageView;
import com.enterprise.wxl.consult.widget.CustomListView;
import com.umeng.analytics.MobclickAgent;

public class ZJDoctorInfoActivity extends BaseActivity {

    private AllHeadView headView;

    private ViewStub stub;

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView hospitalView;
    private TextView titleView;
    private TextView tagView;
    private CustomListView skillList;
    private CustomListView serviceList;

    private ProductAdapter2 skillAdapter;
    private DoctorAdapter serviceAdapter;

    private DoctorDetailResult detail;
    okhttp3.Call requestCall;
    private int doctorId;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_zjdoctorinfo);
    }

    @Override
    public void initState(Bundle savedInstanceState) {
        // Extras must be non-null. The id read here is used both for the request and for the
        // returned entry.
        Bundle bundle = this.getIntent().getExtras();
        doctorId = bundle.getInt("id");
    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.zjdoctorinfo_head_view);
        stub = (ViewStub) findViewById(R.id.doctor_loading_stub);
    }

    /**
     * Must run only once, since a ViewStub cannot be inflated twice, and before showDetail.
     */
    final void inflateViews() {
        stub.inflate();
        avatarView = (CircleImageView) findViewById(R.id.doctor_avatar_view);
        nameView = (TextView) findViewById(R.id.doctor_name_view);
        hospitalView = (TextView) findViewById(R.id.doctor_hospital_view);
        titleView = (TextView) findViewById(R.id.doctor_title_view);
        tagView = (TextView) findViewById(R.id.tag_view);
        skillList = (CustomListView) findViewById(R.id.skill_list_view);
        serviceList = (CustomListView) findViewById(R.id.service_list_view);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.title_zjdoctorinfo));
        showLoading(getString(R.string.loading_hint));
        loadDoctorInfo();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_fillimgbnt:
                finish();
                break;
            case R.id.doctor_action_btn:
                Intent intent = new Intent();
                ZJInfoEntity entity = new ZJInfoEntity();
                // Needs detail to be loaded, since its fields are read. Type 2 makes
                // ZJCommitActivity format the name with its doctor template and submit type 3;
                // company becomes the brief.
                entity.setId(doctorId);
                entity.setType(2);
                entity.setName(detail.realName);
                entity.setLogo(detail.logo);
                entity.setTitle(detail.title);
                entity.setBrief(detail.company);
                intent.putExtra("infoentity", entity);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    void showDetail(DoctorDetailResult detail) {
        this.detail = detail;

        ImageLoaderHelper loader = ImageLoaderHelper.getInstance(this);
        loader.display(detail.logo, avatarView, R.drawable.defaultavatar);

        nameView.setText(detail.realName);
        // The title text goes into tagView and is hidden when empty, while brief fills titleView.
        if (TextUtils.isEmpty(detail.title)) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setText(detail.title);
        }
        hospitalView.setText(detail.company);
        titleView.setText(detail.brief);

        skillAdapter = new ProductAdapter2(this, detail.productDoctors);
        skillList.setAdapter(skillAdapter);

        serviceAdapter = new DoctorAdapter(this, detail.consultDoctors, false);
        serviceList.setAdapter(serviceAdapter);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the loading dialog stops the detail request if one was made.
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    private void loadDoctorInfo() {
        requestCall = apiClient.requestWithToast(requestBuilder
                .getDoctorInfo(doctorId), new ZJDoctorInfoCallback(ZJDoctorInfoActivity.this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.title_zjdoctorinfo));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.title_zjdoctorinfo));
    }
}
