/*
 * Loads and shows a consultant's details, then lets the user pick that consultant for
 * ZJCommitActivity. bindData shows a loading dialog and requests the details by the id and userid
 * extras, with ZJConsultInfoCallback handling the reply. The detail views sit in a ViewStub, so
 * inflateViews has to run before showDetail fills them. The action button returns the loaded
 * detail as an infoentity result with RESULT_OK, and cancelling the dialog cancels the request.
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
import com.enterprise.wxl.consult.adapter.ColoredStringAdapter;
import com.enterprise.wxl.consult.adapter.StringListAdapter;
import com.enterprise.wxl.consult.entity.ZJInfoEntity;
import com.enterprise.wxl.consult.b.response.ConsultDetail;
import com.enterprise.wxl.consult.util.ImageLoaderHelper;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.enterprise.wxl.consult.widget.CircleImageView;
import com.enterprise.wxl.consult.widget.CustomGridView;
import com.umeng.analytics.MobclickAgent;

public class ZJConsultInfoActivity extends BaseActivity {

    private AllHeadView headView;

    private ViewStub stub;

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView hospitalView;
    private TextView titleView;
    private TextView adeptView;
    private CustomGridView photoGrid;
    private CustomGridView tagGrid;
    private TextView introView;

    private StringListAdapter photoAdapter;
    private ColoredStringAdapter tagAdapter;

    private ConsultDetail detail;

    /**
     * Kept so onCancel can stop the load.
     */
    okhttp3.Call requestCall;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_zjconsultinfo);
    }

    @Override
    public void initState(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.zjconsultinfo_head_view);
        stub = (ViewStub) findViewById(R.id.consult_loading_stub);
    }

    /**
     * A ViewStub can be inflated only once, so this must run a single time, and before showDetail,
     * which fills the views looked up here.
     */
    final void inflateViews() {
        stub.inflate();
        avatarView = (CircleImageView) findViewById(R.id.consult_avatar_view);
        nameView = (TextView) findViewById(R.id.consult_name_view);
        hospitalView = (TextView) findViewById(R.id.consult_hospital_view);
        titleView = (TextView) findViewById(R.id.consult_title_view);
        adeptView = (TextView) findViewById(R.id.adept_view);
        introView = (TextView) findViewById(R.id.intro_view);
        photoGrid = (CustomGridView) findViewById(R.id.photo_grid_view);
        tagGrid = (CustomGridView) findViewById(R.id.tag_grid_view);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.title_zjconsultinfo));
        showLoading(getString(R.string.loading_hint));
        loadConsultInfo();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_fillimgbnt:
                finish();
                break;
            // Needs detail to be loaded, otherwise detail.tags throws. The brief is consult_tag
            // plus the tags joined by commas, with the last comma dropped: tags {"a","b"} become
            // prefix + "a,b", and no tags the prefix alone.
            case R.id.consult_action_btn:
                Intent intent = new Intent();
                StringBuffer buffer = new StringBuffer(getString(R.string.consult_tag));
                for (String tag : detail.tags) {
                    buffer.append(tag).append(",");
                }
                if (detail.tags.length > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
                // The entry carries the fields ZJCommitActivity.showInfo reads: adept goes in as
                // the title, the joined tags as the brief, and type passes through unchanged.
                ZJInfoEntity entity = new ZJInfoEntity();
                entity.setId(detail.id);
                entity.setType(detail.type);
                entity.setName(detail.name);
                entity.setLogo(detail.avatar);
                entity.setTitle(detail.adept);
                entity.setBrief(buffer.toString());
                intent.putExtra("infoentity", entity);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Keeps detail for the action button, then fills the inflated views; an empty title hides its
     * label.
     */
    void showDetail(ConsultDetail detail) {
        this.detail = detail;

        ImageLoaderHelper loader = ImageLoaderHelper.getInstance(this);
        loader.display(detail.avatar, avatarView, R.drawable.defaultavatar);

        nameView.setText(detail.name);
        hospitalView.setText(detail.hospital);
        if (TextUtils.isEmpty(detail.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(detail.title);
        }
        adeptView.setText(detail.adept);

        hospitalView.setText(detail.hospital);

        // Columns equal the product-name count, capped at 4: 2 names give 2 columns, 7 give 4.
        if (detail.productNames.length < 4) {
            photoGrid.setNumColumns(detail.productNames.length);
        } else {
            photoGrid.setNumColumns(4);
        }
        photoAdapter = new StringListAdapter(this, detail.productNames);
        photoGrid.setAdapter(photoAdapter);

        // Tag columns follow the tag count, capped at 3: 2 tags give 2 columns, 5 give 3.
        if (detail.tags.length < 3) {
            tagGrid.setNumColumns(detail.tags.length);
        } else {
            tagGrid.setNumColumns(3);
        }
        tagAdapter = new ColoredStringAdapter(this, detail.tags);
        tagGrid.setAdapter(tagAdapter);

        introView.setText(detail.intro);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    /**
     * Extras must be non-null; a missing id reads as 0.
     */
    private void loadConsultInfo() {
        Bundle bundle = this.getIntent().getExtras();
        requestCall = apiClient.requestWithToast(requestBuilder
                .getConsultInfoByUser(bundle.getInt("id"), bundle.getString("userid")), new ZJConsultInfoCallback(ZJConsultInfoActivity.this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.title_zjconsultinfo));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.title_zjconsultinfo));
    }
}
