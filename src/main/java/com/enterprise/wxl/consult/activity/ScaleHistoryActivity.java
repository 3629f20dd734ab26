/*
 * Shows a paged list of assessment history records for one scale and one user, both passed in
 * through the intent extras "scale" and "userid". bindData shows a loading indicator and runs
 * ScaleHistoryInitTask, and requestHistory asks the server for the page held in page, with
 * ScaleHistoryLoadCallback receiving the reply. Pull-to-refresh resets page to 1 and clears
 * allLoaded, while a bottom-of-scroll notification asks again only when no request is outstanding.
 * Report ids the user opens are collected in readIds and written back as one comma-joined string
 * when the screen is left by the header back button or the back key.
 */
package com.enterprise.wxl.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.adapter.ScaleHistoryAdapter;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.dbdao.LocalHistotyEntity;
import com.enterprise.wxl.consult.entity.ScaleEntity;
import com.enterprise.wxl.consult.entity.ScaleHistoryEntity;
import com.enterprise.wxl.consult.widget.AllHeadView;
import com.enterprise.wxl.consult.widget.CustomListView;
import com.enterprise.wxl.consult.widget.CustomScrollView;
import com.enterprise.wxl.consult.widget.ScrollBottomListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ScaleHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        ScrollBottomListener, PtrHandler {
    private AllHeadView headView;
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    String userId;
    private ScaleEntity scaleEntity;
    CustomListView listView;
    CustomScrollView scrollView;
    PtrClassicFrameLayout refreshLayout;
    /**
     * allLoaded marks that no more pages remain: it blocks bottom-scroll loads and hides the
     * footer spinner. refreshEnabled gates pull-to-refresh and is cleared each time a request
     * starts.
     */
    boolean allLoaded, refreshEnabled;
    /**
     * 当前第几页
     */
    int page;
    /**
     * 评估历史列表
     */
    List<ScaleHistoryEntity> historyList;
    /**
     * The history call in flight. While it is non-null, onScrollToBottom starts no new load.
     */
    okhttp3.Call request;
    ScaleHistoryAdapter adapter;
    DatabaseManager historyDao;
    //已读记录
    LocalHistotyEntity readRecord;
    //保持已读的id
    List<String> readIds;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_scale_history);
    }

    @Override
    public void initState(Bundle bundle) {
        // Paging is 1-based, so a fresh screen starts on the first page.
        page = 1;
        Bundle data = getIntent().getExtras();
        scaleEntity = data.getParcelable("scale");
        userId = data.getString("userid");
    }

    @Override
    public void initViews() {
        headView = (AllHeadView) findViewById(R.id.scale_history_head);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.scale_history_refresh);
        scrollView = (CustomScrollView) findViewById(R.id.scale_history_scroll);
        listView = (CustomListView) findViewById(R.id.scale_history_list);
    }

    @Override
    public void bindData() {
        headView.setContent(scaleEntity.getScaleName());
        refreshLayout.setPtrHandler(this);
        // The pull-to-refresh layout holds touch events while it is refreshing, so the list can't
        // be scrolled or tapped during a refresh.
        refreshLayout.setInterceptEventWhileWorking(true);
        listView.setOnItemClickListener(this);
        showLoading(getString(R.string.load_history));
        // No page request is made here directly; the init task runs first under the loading
        // indicator.
        new ScaleHistoryInitTask(this).execute();
    }

    void requestHistory() {
        // While refreshEnabled is false, checkCanDoRefresh returns false, so a second pull can't
        // start while this page is still loading.
        refreshEnabled = false;
        request = apiClient.requestWithToast(requestBuilder.getArchiveHistory(
                scaleEntity.getScaleId(), userId, page), new ScaleHistoryLoadCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(scaleEntity.getScaleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(scaleEntity.getScaleName());
    }

    @Override
    public void onScrollToBottom() {
        // Both checks are needed. Without the null check, repeated bottom events would fire
        // duplicate calls for the same page. Without allLoaded, calls would continue after the
        // last page.
        if (!allLoaded && request == null) {
            requestHistory();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh restarts from page 1 and clears allLoaded, so bottom-scroll loading works
        // again after the list had been fully loaded.
        page = 1;
        allLoaded = false;
        requestHistory();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // With refreshEnabled false the pull is refused outright. Otherwise the library's default
        // check allows it only when the content is scrolled to its top.
        return refreshEnabled ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
    }

    @Override
    public void onClickEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.back_fillimgbnt:
                saveReadAndFinish();
                break;
            case R.id.scale_history_instr:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("head", getString(R.string.scale_instr_head));
                intent.putExtra("url", scaleEntity.getInstrUrl());
                startActivity(intent);
                break;
            case R.id.scale_history_intro:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("head", getString(R.string.scale_intro_head));
                intent.putExtra("url", scaleEntity.getIntroUrl());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past historyList.size() are ignored, such as a footer row. With 10
        // records, position 10 does nothing.
        if (position < historyList.size()) {
            // The record id is kept as a string and added only once, so readIds holds no
            // duplicates however often a report is opened.
            String report = Integer.toString(historyList.get(position).getId());
            if (!readIds.contains(report)) {
                readIds.add(report);
            }
            // Redraws the list after readIds may have changed, before the report page opens.
            adapter.notifyDataSetChanged();
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("head", getString(R.string.service_report));
            intent.putExtra("url", historyList.get(position).getUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Read ids are saved on the back key too, not only on the header back button.
        super.onBackPressed();
        saveReadAndFinish();
    }

    /**
     * Joins readIds with commas and drops the trailing one. For ["12","15"] the buffer becomes
     * "12,15," and then "12,15". An empty list saves "". The record is stored through historyDao,
     * then the activity finishes.
     */
    private void saveReadAndFinish() {
        StringBuffer buffer = new StringBuffer();
        for (String reportId : readIds) {
            buffer.append(reportId).append(",");
        }
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        readRecord.setReadIds(buffer.toString());
        historyDao.saveLocalHistory(readRecord);
        finish();
    }

    /**
     * 加载底部progress显示
     *
     * @param status true为progress显示
     * @param text   显示的文字
     */
    void showFooter(boolean status, String text) {
        // The footer is inflated once, on first use, and then reused for every later show or hide.
        if (footerView == null) {
            footerView = LayoutInflater.from(this).inflate(R.layout.footer_more, null);
            footerText = (TextView) footerView.findViewById(R.id.footer_text);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
        }
        if (status) {
            footerText.setText(text);
            listView.addFooterView(footerView);
            // Once every page is loaded, the footer shows only its text, with the spinner hidden.
            if (allLoaded) {
                footerProgress.setVisibility(View.GONE);
            } else {
                footerProgress.setVisibility(View.VISIBLE);
            }
        } else {
            listView.removeFooterView(footerView);
        }
    }
}
