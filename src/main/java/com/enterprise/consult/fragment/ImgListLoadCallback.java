/*
 * Handles the image list response: it marks the request finished, closes the loading view, and on
 * success replaces the list's data and adapter.
 */
package com.enterprise.consult.fragment;

import com.enterprise.wxl.consult.activity.BaseActivity;
import com.enterprise.wxl.consult.adapter.ImageListAdapter;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.ImageListResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class ImgListLoadCallback implements ResultCallback<ImageListResult> {
    final ZDSImgListFragment fragment;

    ImgListLoadCallback(ZDSImgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ImageListResult result) {
        // Clearing imageRequest marks that no request is pending. The loading view is closed
        // before the result is checked, which requires the host to be a BaseActivity.
        fragment.imageRequest = null;
        ((BaseActivity) fragment.getActivity()).dismissLoading();
        if (result != null){
            if(result.success){
                // A successful result replaces the stored list and builds a new adapter rather
                // than updating the old one.
                fragment.imageEntities = result.images;
                fragment.imageAdapter = new ImageListAdapter(fragment.getActivity(), fragment.imageEntities);
                fragment.listView.setAdapter(fragment.imageAdapter);
            }else{
                ToastUtil.show(result.message);
            }
        }

    }
}
