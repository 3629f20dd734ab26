/*
 * Shows a paged list of doctors with pull-to-refresh and an optional name filter. filterByName
 * stores the name and posts DoctorReloadTask on refreshLayout, to run 150 ms later. onRefreshBegin
 * resets to page 1, empties the list and calls loadDoctors. Replies go to DoctorLoadCallback, and
 * handleDoctorResult merges each page and decides whether paging continues. Tapping a row opens
 * ZJDoctorInfoActivity with that doctor's clinic id, and the resume and pause hooks report page
 * start and end to analytics.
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
import com.enterprise.wxl.consult.activity.ZJDoctorInfoActivity;
import com.enterprise.wxl.consult.adapter.DoctorCardAdapter;
import com.enterprise.wxl.consult.entity.ZJDoctorEntity;
import com.enterprise.wxl.consult.net.ApiClient;
import com.enterprise.wxl.consult.net.ConsultApi;
import com.enterprise.wxl.consult.b.response.ZJDoctorListResult;
import com.enterprise.wxl.consult.widget.FooterListView;
import com.enterprise.wxl.consult.widget.LoadListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ZJDoctorFragment extends Fragment implements
        AdapterView.OnItemClickListener, LoadListener, PtrHandler {

    private ApiClient apiClient;
    private ConsultApi consultApi;
    /**
     * Null until filterByName runs, so earlier searches send a null name.
     */
    private String doctorName;
    PtrClassicFrameLayout refreshLayout;
    FooterListView listView;
    private List<ZJDoctorEntity> doctors;
    private DoctorCardAdapter doctorAdapter;
    /**
     * The page loadDoctors asks for. It is 0 until the first refresh sets it to 1, and
     * handleDoctorResult advances it.
     */
    int pageNumber;

    void handleDoctorResult(ZJDoctorListResult result) {
        // The first reply's list becomes the backing list. Refreshes clear it rather than replace
        // it, so each later page is appended.
        if (doctors == null) {
            doctors = result.doctors;
            doctorAdapter = new DoctorCardAdapter(getActivity(), doctors);
            listView.setAdapter(doctorAdapter);
            listView.attachScrollListener();
        } else {
            doctors.addAll(result.doctors);
            doctorAdapter.notifyDataSetChanged();
        }
        // Example: with total 12 and 12 doctors held, 12 < 12 is false, so the scroll listener is
        // detached and pageNumber is not advanced.
        if (doctors.size() < result.total) {
            pageNumber++;
            listView.attachScrollListener();
        } else {
            listView.detachScrollListener();
        }
    }

    private void loadDoctors() {
        // Only the page and the name go out. Nothing keeps the returned call, so this fragment
        // cannot cancel it.
        apiClient.requestWithToast(consultApi.searchDoctor(pageNumber, doctorName),
                new DoctorLoadCallback(this));
    }

    @Override
    public void onLoadMore() {
        loadDoctors();
    }

    public void filterByName(String name) {
        // The name is stored before the task is posted, so the delayed run sees the new value.
        doctorName = name;
        refreshLayout.postDelayed(new DoctorReloadTask(this), 150);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Clearing in place keeps doctors non-null. The first reply after a refresh is therefore
        // appended to an empty list, not adopted.
        pageNumber = 1;
        if (doctors != null) {
            doctors.clear();
            doctorAdapter.notifyDataSetChanged();
        }
        loadDoctors();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
            View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setLoadListener(this);
        listView.setOnItemClickListener(this);
        refreshLayout.setPtrHandler(this);
        refreshLayout.setInterceptEventWhileWorking(true);
        // The first load is deferred by posting DoctorRefreshTask 150 ms later, after the handlers
        // above are set.
        refreshLayout.postDelayed(new DoctorRefreshTask(this), 150);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = ApiClient.getInstance();
        consultApi = ConsultApi.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zjdoctor, null);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.zjdoctor_refresh_layout);
        listView = (FooterListView) view.findViewById(R.id.zjdoctor_list_view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The extra "id" carries the clinic id of the tapped doctor. The host activity starts the
        // screen with request code 20, so that activity receives the result.
        Intent intent = new Intent(getActivity(), ZJDoctorInfoActivity.class);
        intent.putExtra("id", doctors.get(position).getClinicId());
        getActivity().startActivityForResult(intent, 20);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume and onPause pass the same title string, to onPageStart and onPageEnd.
        MobclickAgent.onPageEnd(getString(R.string.title_zjdoctor));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.title_zjdoctor));
    }

}
