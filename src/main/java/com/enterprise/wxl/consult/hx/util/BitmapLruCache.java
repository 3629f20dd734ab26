/*
 * Lets the cache limit count bitmap bytes rather than entries; owner is accepted but not stored.
 */
package com.enterprise.wxl.consult.hx.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The LRU store of ImageCache, sized in bytes.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
	BitmapLruCache(ImageCache owner, int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// A 100 by 100 ARGB_8888 bitmap has 400 row bytes, so it counts as 40,000 toward maxBytes.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
