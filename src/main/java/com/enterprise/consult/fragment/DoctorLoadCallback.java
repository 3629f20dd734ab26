/*
 * Handles the doctor list response: it first ends the loading indicator, then passes a successful
 * result to the fragment or shows the server message.
 */
package com.enterprise.consult.fragment;

import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.ZJDoctorListResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class DoctorLoadCallback implements ResultCallback<ZJDoctorListResult> {
    final ZJDoctorFragment fragment;

    DoctorLoadCallback(ZJDoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ZJDoctorListResult result) {
        // Page 1 came from pull-to-refresh, and later pages from load-more. Either indicator is
        // stopped even for a null result.
        if (fragment.pageNumber == 1) {
            fragment.refreshLayout.refreshComplete();
        } else {
            fragment.listView.loadMoreComplete();
        }
        // A null result ends the indicator and does nothing more.
        if (result != null){
            if(result.success){
                fragment.handleDoctorResult(result);
            }else{
                ToastUtil.show(result.message);
            }
        }

    }
}
