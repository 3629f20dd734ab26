package com.enterprise.wxl.consult.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

// 查看大图照片点击
class DialogPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    final ZDSBigDialogAdapter owner;

    DialogPhotoTapListener(ZDSBigDialogAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onOutsidePhotoTap() {
        // Both callbacks dismiss only while the owner's bottom bar is showing, so taps after it closes
        // do nothing.
        if (owner.fragment.expanded)
            owner.fragment.hideBottomBar();
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (owner.fragment.expanded)
            owner.fragment.hideBottomBar();
    }
}
