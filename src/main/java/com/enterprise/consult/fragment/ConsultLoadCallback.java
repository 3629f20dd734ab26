/*
 * Handles the consult list response: it first ends the loading indicator, then passes a successful
 * result to the fragment or shows the server message.
 */
package com.enterprise.consult.fragment;

import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.ZJConsultListResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class ConsultLoadCallback implements ResultCallback<ZJConsultListResult> {
    final ZJConsultFragment fragment;

    ConsultLoadCallback(ZJConsultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ZJConsultListResult result) {
        // Page 1 came from pull-to-refresh, and later pages from load-more. The matching indicator
        // is stopped even for a null result, so it never stays spinning.
        if (fragment.pageNumber == 1) {
            fragment.refreshLayout.refreshComplete();
        } else {
            fragment.listView.loadMoreComplete();
        }
        // A null result ends the indicator and does nothing more.
        if (result != null){
            if(result.success){
                fragment.handleConsultResult(result);
            }else{
                ToastUtil.show(result.message);
            }
        }

    }
}
