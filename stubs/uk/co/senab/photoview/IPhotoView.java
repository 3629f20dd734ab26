/*
 * Stand-in for the zoomable ImageView library (uk.co.senab.photoview): the release a registry serves
 * (1.2.4) has no outside-tap callback, which the app uses, so a small working replacement with only
 * the members the app calls.
 */
package uk.co.senab.photoview;

/**
 * The zoom implementation behind a PhotoView (the app casts it to PhotoViewAttacher).
 */
public interface IPhotoView {
}
