/*
 * Lists the images for the int "id" argument. onActivityCreated wires item clicks and calls
 * loadImages, which shows a loading message on the host and sends the request with
 * ImgListLoadCallback. Tapping a row asks the host ZDSActivity to show imageEntities large,
 * starting at the tapped row.
 */
package com.enterprise.consult.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.BaseActivity;
import com.enterprise.wxl.consult.activity.ZDSActivity;
import com.enterprise.wxl.consult.adapter.ImageListAdapter;
import com.enterprise.wxl.consult.entity.ZDSImgEntity;
import com.enterprise.wxl.consult.net.ApiClient;
import com.enterprise.wxl.consult.net.ConsultApi;

import java.util.List;

public class ZDSImgListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ApiClient apiClient;
    private ConsultApi consultApi;
    /**
     * These fields are package-visible, unlike apiClient and consultApi, so other classes in this
     * package can read and set them.
     */
    ListView listView;
    List<ZDSImgEntity> imageEntities;
    ImageListAdapter imageAdapter;
    /**
     * Holds the call returned by requestWithToast so that cancelRequest can stop it. It is null
     * until loadImages runs.
     */
    okhttp3.Call imageRequest;

    public static ZDSImgListFragment newInstance(Bundle bundle) {
        ZDSImgListFragment imgListFragment = new ZDSImgListFragment();
        imgListFragment.setArguments(bundle);
        return imgListFragment;
    }

    private void loadImages() {
        ((BaseActivity) getActivity()).showLoading(getString(R.string.loading_img_msg));
        final int id = getArguments().getInt("id");
        imageRequest = apiClient.requestWithToast(consultApi.getZdsImages(id),
                new ImgListLoadCallback(this));
    }

    public void cancelRequest() {
        // Before any load there is no call, and nothing happens.
        if (imageRequest != null) {
            imageRequest.cancel();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnItemClickListener(this);
        loadImages();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These singletons are fetched here, before onActivityCreated runs loadImages, which needs
        // both.
        apiClient = ApiClient.getInstance();
        consultApi = ConsultApi.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_imagelist, null);
        listView = (ListView) view.findViewById(R.id.image_listview);
        return view;
    }

    /**
     * The host must be a ZDSActivity. The row position goes through unchanged as the start index
     * into imageEntities.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ZDSActivity) getActivity()).showBigImg(imageEntities, position);
    }

}
