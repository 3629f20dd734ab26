/*
 * Handles the reply to a location change for CenterFragment. The host must be a MainActivity,
 * because the loading dialog is dismissed through a cast before the reply is checked. A null reply
 * stops there, and a failed one shows its message2.
 */
package com.enterprise.consult.fragment;

import com.enterprise.wxl.consult.activity.MainActivity;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class CenterLocationCallback implements ResultCallback<MessageResult> {

    final CenterFragment fragment;
    final String province, city;

    CenterLocationCallback(CenterFragment fragment, String province, String city) {
        this.fragment = fragment;
        this.province = province;
        this.city = city;
    }

    @Override
    public void onResult(MessageResult result) {
        ((MainActivity) fragment.getActivity()).dismissLoading();
        if (result != null) {
            if (result.success) {
                // province and city come from the constructor, not from the reply. Both places get
                // them joined by a full-width comma.
                fragment.consultInfo.put("consultlocation", province + "，" + city);
                fragment.locationItem.setHintText(province + "，" + city, 0xff999999);
            } else
                ToastUtil.show(result.message2);
        }
    }
}
