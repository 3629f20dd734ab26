package com.enterprise.consult.fragment;

import com.enterprise.wxl.consult.activity.MainActivity;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class CenterLocationCallback implements ResultCallback<MessageResult> {

    final CenterFragment fragment;
    final String first, second;

    CenterLocationCallback(CenterFragment fragment, String first, String second) {
        this.fragment = fragment;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onResult(MessageResult result) {
        ((MainActivity) fragment.getActivity()).dismissLoading();
        if (result != null) {
            if (result.success) {
                // The value is stored and shown joined by a full-width comma, so "A" and "B" give
                // "A，B".
                fragment.consultInfo.put("consultlocation", first + "，" + second);
                fragment.locationItem.setHintText(first + "，" + second, 0xff999999);
            } else
                ToastUtil.show(result.message2);
        }
    }
}
