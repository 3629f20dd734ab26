/*
 * Shows a member's archive screen. initState reads the user and question ids from the launching
 * Intent, initViews binds the header, list, empty and content views, and bindData sets the title
 * and then starts the archive load through apiClient with DangAnLoadCallback. Tapping a scale row
 * opens ScaleHistoryActivity with that ScaleEntity and the user id. The open-scale button starts
 * ZDSActivity for the same user. Analytics page tracking starts in onResume and ends in onPause.
 */
package com.enterprise.wxl.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.ScaleAdapter;
import com.enterprise.wxl.consult.entity.ScaleEntity;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.enterprise.wxl.consult.widget.CustomListView;
import com.enterprise.wxl.consult.widget.DanganItem;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DangAnActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Both ids come from the launching Intent in initState. userId is passed on to every screen
     * opened from here, while questionId only selects the archive to load.
     */
    private String userId;
    private String questionId;

    private AllHeadView headView;

    LinearLayout emptyLayout;
    CustomListView listView;
    DanganItem firstItem;
    DanganItem secondItem;
    TextView titleText;
    LinearLayout contentLayout;
    RelativeLayout openScaleButton;

    /**
     * onItemClick indexes this list by row position, so it must hold the scales in the same order
     * the list view shows them.
     */
    List<ScaleEntity> scales;
    ScaleAdapter adapter;

    /**
     * Shows a loading dialog, then asks for the base archive info of questionId.
     * DangAnLoadCallback receives the response along with a reference to this activity.
     */
    private void loadArchive() {
        // 加载量表
        showLoading(getString(R.string.text_loading));
        apiClient.requestWithToast(requestBuilder.getArchiveBaseInfo(questionId),
                new DangAnLoadCallback(this));
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_dangan);
    }

    @Override
    public void initState(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        // If either extra is absent, getStringExtra returns null, and that null is passed on to
        // the request or to the next screen.
        userId = intent.getStringExtra("userid");
        questionId = intent.getStringExtra("questionid");
    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.alldangan_head);
        emptyLayout = (LinearLayout) findViewById(R.id.alldangan_empty);

        listView = (CustomListView) findViewById(R.id.alldangan_scaleList);
        firstItem = (DanganItem) findViewById(R.id.alldangan_itemOne);
        secondItem = (DanganItem) findViewById(R.id.alldangan_itemTwo);
        titleText = (TextView) findViewById(R.id.alldangan_scaleHint);
        contentLayout = (LinearLayout) findViewById(R.id.alldangan_scaleContent);
        openScaleButton = (RelativeLayout) findViewById(R.id.alldangan_openScale);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.mengzhu_dangan));
        loadArchive();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.alldangan_openScale:
                Intent intent = new Intent(DangAnActivity.this, ZDSActivity.class);
                // The user id travels under the key "id" here, unlike the "userid" key used for
                // ScaleHistoryActivity.
                intent.putExtra("id", userId);
                startActivity(intent);
                break;
            case R.id.back_fillimgbnt:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ScaleHistoryActivity.class);
        Bundle bundle = new Bundle();
        // The chosen ScaleEntity is passed as a Parcelable next to userId, and position maps
        // straight into scales.
        bundle.putParcelable("scale", scales.get(position));
        bundle.putString("userid", userId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end here and page start in onResume use the same string label, so the analytics
        // entries for this screen pair up.
        MobclickAgent.onPageEnd(getString(R.string.mengzhu_dangan));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.mengzhu_dangan));
    }

}
