/*
 * Stand-in for the zoomable ImageView library (uk.co.senab.photoview), which is not served by any
 * registry: a small working replacement with only the members the app calls.
 */
package uk.co.senab.photoview;

/**
 * The zoom implementation behind a PhotoView (the app casts it to PhotoViewAttacher).
 */
public interface IPhotoView {
}
