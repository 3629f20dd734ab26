/*
 * Replaces PhotoView's default double-tap handling with a toggle between the medium and minimum
 * zoom, centred on the tap, and swallows index errors thrown while zooming.
 */
package com.enterprise.wxl.consult.util;

import android.view.MotionEvent;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoViewAttacher;

public class DoubleTapListener extends DefaultOnDoubleTapListener {

    private PhotoViewAttacher attacher;

    public DoubleTapListener(PhotoViewAttacher attacher) {
        super(attacher);
        this.attacher = attacher;
    }

    /**
     * 双击缩放，忽略缩放时可能抛出的数组越界异常
     */
    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {

        // Without an attacher there is nothing to zoom, so the tap is reported as not handled.
        if (null == attacher) {
            return false;
        }

        try{
            final float scale = attacher.getScale();
            final float x = motionEvent.getX();
            final float y = motionEvent.getY();

            // Below the medium scale, the view zooms to it about the tap point. Otherwise it zooms to the minimum.
            if (scale < attacher.getMediumScale()) {
                attacher.setScale(attacher.getMediumScale(), x, y, true);
            } else {
                attacher.setScale(attacher.getMinimumScale(), x, y, true);
            }
        }catch (ArrayIndexOutOfBoundsException e){
        }

        // Returns true even when the zoom threw, so the tap still counts as consumed.
        return true;
    }
}
