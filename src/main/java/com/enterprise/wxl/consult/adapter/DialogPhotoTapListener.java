package com.enterprise.wxl.consult.adapter;

import android.view.View;

import uk.co.senab.photoview.j;

// 查看大图照片点击
class DialogPhotoTapListener implements j {

    final ZDSBigDialogAdapter owner;

    DialogPhotoTapListener(ZDSBigDialogAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void a() {
        // Both callbacks dismiss only while the owner's bottom bar is showing, so taps after it closes
        // do nothing.
        if (owner.fragment.expanded)
            owner.fragment.hideBottomBar();
    }

    @Override
    public void a(View view, float v, float v1) {
        if (owner.fragment.expanded)
            owner.fragment.hideBottomBar();
    }
}
