/*
 * Stand-in for the zoomable ImageView library (uk.co.senab.photoview), which is not served by any
 * registry: a small working replacement with only the members the app calls.
 */
package uk.co.senab.photoview;

import android.view.View;

/**
 * Photo-tap listener: a single tap inside the shown picture, or outside it.
 */
public interface j {

    /** A tap outside the picture. */
    void a();

    /** A tap on the picture, at x and y as fractions (0..1) of its shown width and height. */
    void a(View view, float x, float y);
}
