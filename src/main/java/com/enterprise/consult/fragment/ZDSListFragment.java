/*
 * Shows a paged list for the String "id" argument, with pull-to-refresh. A refresh resets
 * pageNumber to 1, empties the list and calls loadList. When the FooterListView asks for more,
 * onLoadMore calls loadList too. Replies go to ListLoadCallback, and handleListResult merges each
 * page, advances pageNumber and decides whether paging goes on. Tapping a row hands that entry's
 * certifId to the host ZDSActivity.
 */
package com.enterprise.consult.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.ZDSActivity;
import com.enterprise.wxl.consult.adapter.RecordListAdapter;
import com.enterprise.wxl.consult.entity.ZDSListEntity;
import com.enterprise.wxl.consult.net.ApiClient;
import com.enterprise.wxl.consult.net.ConsultApi;
import com.enterprise.wxl.consult.b.response.ZDSListResult;
import com.enterprise.wxl.consult.widget.FooterListView;
import com.enterprise.wxl.consult.widget.LoadListener;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ZDSListFragment extends Fragment implements AdapterView.OnItemClickListener,
        LoadListener, PtrHandler {

    private ApiClient apiClient;
    private ConsultApi consultApi;
    PtrClassicFrameLayout refreshLayout;
    FooterListView listView;
    private List<ZDSListEntity> listEntities;
    private RecordListAdapter listAdapter;
    /**
     * The page the next loadList asks for. It is 0 until the first refresh sets it to 1, and only
     * handleListResult moves it on.
     */
    int pageNumber;

    public static ZDSListFragment newInstance(Bundle bundle) {
        ZDSListFragment listFragment = new ZDSListFragment();
        listFragment.setArguments(bundle);
        return listFragment;
    }

    void handleListResult(ZDSListResult result) {
        // The first reply's own list becomes the backing list. Refreshes clear that list rather
        // than drop it, so from then on every page goes through addAll.
        if (listEntities == null) {
            listEntities = result.items;
            listAdapter = new RecordListAdapter(getActivity(), listEntities);
            listView.setAdapter(listAdapter);
            listView.attachScrollListener();
        } else {
            listEntities.addAll(result.items);
            listAdapter.notifyDataSetChanged();
        }
        // Example: with total 25, a first page of 10 gives 10 < 25, so pageNumber goes from 1 to 2
        // and loading stays on. Once 25 items are held, the listener is detached and pageNumber
        // stays where it is.
        if (listEntities.size() < result.total) {
            pageNumber++;
            listView.attachScrollListener();
        } else {
            listView.detachScrollListener();
        }
    }

    private void loadList() {
        final String id = getArguments().getString("id");
        apiClient.requestWithToast(consultApi.getZdsList(id, pageNumber),
                new ListLoadCallback(this));
    }

    @Override
    public void onLoadMore() {
        loadList();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Restarting at page 1 and clearing the list in place keeps listEntities non-null, so the
        // next reply is appended to an empty list.
        pageNumber = 1;
        if (listEntities != null) {
            listEntities.clear();
            listAdapter.notifyDataSetChanged();
        }
        loadList();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
            View header) {
        // A pull starts a refresh only when the list content can be pulled down, as the library's
        // default check decides.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setLoadListener(this);
        listView.setOnItemClickListener(this);
        refreshLayout.setPtrHandler(this);
        refreshLayout.setInterceptEventWhileWorking(true);
        // The first load is deferred: ListRefreshTask is posted on refreshLayout to run 150 ms
        // later, after the handlers above are in place.
        refreshLayout.postDelayed(new ListRefreshTask(this), 150);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = ApiClient.getInstance();
        consultApi = ConsultApi.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zdslist, null);
        refreshLayout = (PtrClassicFrameLayout) view
                .findViewById(R.id.zds_refresh_layout);
        listView = (FooterListView) view.findViewById(R.id.zds_list_view);
        return view;
    }

    /**
     * position indexes listEntities directly. The host must be a ZDSActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ((ZDSActivity) getActivity()).showImgList(listEntities.get(position)
                .getCertifId());
    }

}
