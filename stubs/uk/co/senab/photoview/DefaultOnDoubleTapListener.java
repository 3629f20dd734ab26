/*
 * Stand-in for the zoomable ImageView library (uk.co.senab.photoview): the release a registry serves
 * (1.2.4) has no outside-tap callback, which the app uses, so a small working replacement with only
 * the members the app calls.
 */
package uk.co.senab.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Single tap: the photo-tap listener (or the view's click listener when there is none). Double tap:
 * zoom to the medium scale about the tap point, or back to the minimum.
 */
public class DefaultOnDoubleTapListener implements GestureDetector.OnDoubleTapListener {

    private PhotoViewAttacher photoViewAttacher;

    public DefaultOnDoubleTapListener(PhotoViewAttacher photoViewAttacher) {
        this.photoViewAttacher = photoViewAttacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (photoViewAttacher == null) {
            return false;
        }
        ImageView imageView = photoViewAttacher.getImageView();
        PhotoViewAttacher.OnPhotoTapListener listener = photoViewAttacher.getOnPhotoTapListener();
        if (listener == null) {
            return imageView.performClick();
        }
        RectF rect = photoViewAttacher.getDisplayRect();
        if (rect != null && rect.contains(e.getX(), e.getY())) {
            listener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
        } else {
            listener.onOutsidePhotoTap();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (photoViewAttacher == null) {
            return false;
        }
        // Only switches between medium and minimum, unlike the library, which steps from minimum
        // to medium to maximum and then back to minimum.
        if (photoViewAttacher.getScale() < photoViewAttacher.getMediumScale()) {
            photoViewAttacher.setScale(photoViewAttacher.getMediumScale(), e.getX(), e.getY(), true);
        } else {
            photoViewAttacher.setScale(photoViewAttacher.getMinimumScale(), e.getX(), e.getY(), true);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
