/*
 * Shows a paged, filterable list of consults with pull-to-refresh. Three filter buttons open
 * filterPopup. Each selection, and filterByKeyword, changes the search fields and then posts its
 * own task on refreshLayout, to run 150 ms later. onRefreshBegin resets to page 1 and empties the
 * list, and loadConsults sends every search field with ConsultLoadCallback. handleConsultResult
 * then merges each page and advances pageNumber. Tapping a row opens ZJConsultInfoActivity through
 * the host, and onResume and onPause report page start and end to analytics.
 */
package com.enterprise.consult.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.ZJActivity;
import com.enterprise.wxl.consult.activity.ZJConsultInfoActivity;
import com.enterprise.wxl.consult.adapter.DoctorListAdapter;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.entity.ZJConsultEntity;
import com.enterprise.wxl.consult.net.ApiClient;
import com.enterprise.wxl.consult.net.ConsultApi;
import com.enterprise.wxl.consult.b.response.ZJConsultListResult;
import com.enterprise.wxl.consult.widget.FilterPopup;
import com.enterprise.wxl.consult.widget.FilterType;
import com.enterprise.wxl.consult.widget.FooterListView;
import com.enterprise.wxl.consult.widget.LoadListener;
import com.enterprise.wxl.consult.widget.OnFilterSelectListener;
import com.enterprise.wxl.consult.widget.RightDrawableCenterButton;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ZJConsultFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnFilterSelectListener, LoadListener, PtrHandler {

    /**
     * Each filter is -1 from onCreate and again after filterByKeyword. Otherwise it holds the last
     * value the popup's listener passed in.
     */
    private int sortFilter, fxFilter, typeFilter, consultId;
    /**
     * keyword is null until filterByKeyword sets it, and any filter selection sets it back to
     * null. userId is read once from the host.
     */
    private String keyword, userId;
    private FilterPopup filterPopup;
    private ApiClient apiClient;
    private ConsultApi consultApi;
    private RightDrawableCenterButton fxButton, sortButton, typeButton;
    PtrClassicFrameLayout refreshLayout;
    FooterListView listView;
    private List<ZJConsultEntity> consults;
    private DoctorListAdapter consultAdapter;
    /**
     * The page loadConsults asks for. onRefreshBegin sets it to 1, and handleConsultResult
     * advances it while items remain.
     */
    int pageNumber;

    void handleConsultResult(ZJConsultListResult result) {
        // The first reply's list becomes the backing list. Later refreshes clear it in place, so
        // every later page is appended with addAll.
        if (consults == null) {
            consults = result.consults;
            consultAdapter = new DoctorListAdapter(getActivity(), consults);
            listView.setAdapter(consultAdapter);
            listView.attachScrollListener();
        } else {
            consults.addAll(result.consults);
            consultAdapter.notifyDataSetChanged();
        }
        // Example: with total 30 and 10 consults held, 10 < 30, so pageNumber goes on to the next
        // page. At 30 held, the scroll listener is detached and paging stops.
        if (consults.size() < result.total) {
            pageNumber++;
            listView.attachScrollListener();
        } else {
            listView.detachScrollListener();
        }
    }

    private void loadConsults() {
        // The request always sends all three filters and the keyword together, so a -1 filter or a
        // null keyword goes out as it is.
        apiClient.requestWithToast(
                consultApi.searchConsult(consultId, userId, pageNumber,
                        sortFilter, fxFilter, keyword, typeFilter),
                new ConsultLoadCallback(this));
    }

    @Override
    public void onLoadMore() {
        loadConsults();
    }

    @Override
    public void onFxSelected(int fxFilterValue) {
        // Choosing a filter drops any keyword search, but the other two filters keep their values.
        fxFilter = fxFilterValue;
        keyword = null;
        refreshLayout.postDelayed(new ConsultReloadTask(this), 150);
    }

    public void filterByKeyword(String key) {
        // A keyword search resets all three filters to -1, so a keyword and the filters are never
        // both set from here.
        sortFilter = -1;
        fxFilter = -1;
        typeFilter = -1;
        keyword = key;
        refreshLayout.postDelayed(new ConsultRetryTask(this), 150);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Clearing in place and notifying the adapter empties the screen at once, before the page
        // 1 reply arrives.
        pageNumber = 1;
        if (consults != null) {
            consults.clear();
            consultAdapter.notifyDataSetChanged();
        }
        loadConsults();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
            View header) {
        // A pull starts a refresh only when the list can be pulled down, as the library's default
        // check decides.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onSortSelected(int sortFilterValue) {
        sortFilter = sortFilterValue;
        keyword = null;
        refreshLayout.postDelayed(new ConsultPollTask(this), 150);
    }

    @Override
    public void onTypeSelected(int typeFilterValue) {
        typeFilter = typeFilterValue;
        keyword = null;
        refreshLayout.postDelayed(new ConsultDelayTask(this), 150);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setLoadListener(this);
        listView.setOnItemClickListener(this);
        fxButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        typeButton.setOnClickListener(this);
        refreshLayout.setPtrHandler(this);
        refreshLayout.setInterceptEventWhileWorking(true);
        // The first load is deferred by posting ConsultRefreshTask on refreshLayout, after the
        // handlers above are set.
        refreshLayout.postDelayed(new ConsultRefreshTask(this), 150);
    }

    @Override
    public void onClick(View v) {
        // Each button opens the same popup, anchored to the tapped view, with its own FilterType.
        switch (v.getId()) {
        case R.id.fx_btn:
            filterPopup.show(v, FilterType.FX);
            break;
        case R.id.sort_btn:
            filterPopup.show(v, FilterType.SORT);
            break;
        case R.id.type_btn:
            filterPopup.show(v, FilterType.TYPE);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = ApiClient.getInstance();
        consultApi = ConsultApi.getInstance();
        sortFilter = -1;
        fxFilter = -1;
        typeFilter = -1;
        // filterPopup is built with this fragment as its OnFilterSelectListener.
        filterPopup = new FilterPopup(getActivity(), this);
        // The host must be a ZJActivity. userId is taken from its getQuestionUserId().
        userId = ((ZJActivity) getActivity()).getQuestionUserId();
        // consultId is read from preferences once here, and every later search reuses it.
        consultId = PreferenceManager.getInstance().getInt("consultid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zjconsult, null);
        refreshLayout = (PtrClassicFrameLayout) view
                .findViewById(R.id.zjconsult_refresh_layout);
        fxButton = (RightDrawableCenterButton) view.findViewById(R.id.fx_btn);
        sortButton = (RightDrawableCenterButton) view
                .findViewById(R.id.sort_btn);
        typeButton = (RightDrawableCenterButton) view
                .findViewById(R.id.type_btn);
        listView = (FooterListView) view.findViewById(R.id.zjconsult_list_view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(getActivity(), ZJConsultInfoActivity.class);
        intent.putExtra("id", consults.get(position).getId());
        intent.putExtra("userid", userId);
        // The request goes through the host activity, so the result with request code 20 comes
        // back to that activity, not to this fragment.
        getActivity().startActivityForResult(intent, 20);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume and onPause pass the same title string, to onPageStart and onPageEnd.
        MobclickAgent.onPageEnd(getString(R.string.title_zjconsult));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.title_zjconsult));
    }

}
