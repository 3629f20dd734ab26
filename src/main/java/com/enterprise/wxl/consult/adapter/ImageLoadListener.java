/*
 * Shows a progress bar while an image loads and hides it when loading stops in any way. Only a
 * completed load sets the owner as the photo view's long-click listener, so the owner receives
 * long presses only after a load has succeeded.
 */
package com.enterprise.wxl.consult.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import uk.co.senab.photoview.PhotoView;

// 图片加载监听
class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final ZDSBigDialogAdapter owner;
    final ProgressBar progressBar;
    final PhotoView photoView;

    ImageLoadListener(ZDSBigDialogAdapter adapter, ProgressBar progressBar, PhotoView photoView) {
        owner = adapter;
        this.progressBar = progressBar;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        photoView.setOnLongClickListener(owner);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // Failure and cancellation hide the bar as well, so it does not stay visible after a load
        // stops.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressBar.setVisibility(View.GONE);
    }
}
