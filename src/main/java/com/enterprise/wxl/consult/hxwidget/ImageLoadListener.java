/*
 * Image loader callback for one ImageMessageView. It shows the view's progress bar while loading
 * and hides it once loading fails or completes. On success it puts the bitmap into the view's
 * image. Received images are shown as loaded, while sent images are first rotated by the EXIF
 * orientation of the local file.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final ImageMessageView messageView;

    ImageLoadListener(ImageMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        messageView.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        messageView.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        messageView.progressBar.setVisibility(View.GONE);

        // Received images come from a remote thumbnail with no local file to read EXIF from, so
        // they are shown unrotated.
        if (messageView.message.getIsReceiveMsg()) {
            messageView.imageView.setImageBitmap(loadedImage);
        } else {
            int degrees = messageView.getRotationDegrees(messageView.message.getLocalUrl());

            if (degrees != 0) {
                messageView.imageView.setImageBitmap(ImageMessageView.rotateBitmap(loadedImage, degrees));
            } else {
                messageView.imageView.setImageBitmap(loadedImage);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
