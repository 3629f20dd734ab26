/*
 * Stand-in for the zoomable ImageView library (uk.co.senab.photoview): the release a registry serves
 * (1.2.4) has no outside-tap callback, which the app uses, so a small working replacement with only
 * the members the app calls.
 */
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the drawable fitted to the view (base matrix) times a zoom (supp matrix). Taps go through a
 * GestureDetector: double tap zooms, a drag pans the zoomed picture, a long press is the view's
 * long click.
 */
public class PhotoViewAttacher implements IPhotoView, View.OnTouchListener {

    /**
     * Photo-tap listener: a single tap inside the shown picture, or outside it.
     */
    public interface OnPhotoTapListener {

        /** A tap on the picture, at x and y as fractions (0..1) of its shown width and height. */
        void onPhotoTap(View view, float x, float y);

        /** A tap outside the picture. */
        void onOutsidePhotoTap();
    }

    static final float MIN_SCALE = 1.0f;
    static final float MID_SCALE = 1.75f;
    static final float MAX_SCALE = 3.0f;

    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        // Only taps, long press and drag are detected, unlike the library, which also pinch-zooms
        // and flings.
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                PhotoViewAttacher.this.imageView.performLongClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() <= MIN_SCALE) {
                    return false;
                }
                // The pan has no bounds, and the parent is always kept from intercepting, unlike
                // the library, which clamps the picture to the view edges and can give the drag to
                // the parent at an edge.
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                PhotoViewAttacher.this.imageView.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        gestureDetector.setOnDoubleTapListener(new DefaultOnDoubleTapListener(this));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener != null ? listener : new DefaultOnDoubleTapListener(this));
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    /** Current scale. */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Medium scale: the double-tap zoom target. */
    public float getMediumScale() {
        return MID_SCALE;
    }

    /** Minimum scale: the fitted picture. */
    public float getMinimumScale() {
        return MIN_SCALE;
    }

    /** Zooms to scale about the focal point; the change is applied at once. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        // Out-of-range scales are dropped without a trace, and animate is ignored, so the change
        // is instant, unlike the library, which animates the zoom.
        if (scale < MIN_SCALE || scale > MAX_SCALE) {
            return;
        }
        // Going back to the minimum scale also drops any pan, because the whole supp matrix is
        // reset rather than scaled about the focal point.
        if (scale == MIN_SCALE) {
            suppMatrix.reset();
        } else {
            suppMatrix.setScale(scale, scale, focalX, focalY);
        }
        apply();
    }

    /** Where the picture is shown, in view coordinates; null without a drawable. */
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Fits a new drawable or size into the view and drops the zoom. */
    public void update() {
        Drawable d = imageView.getDrawable();
        int w = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int h = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }
}
