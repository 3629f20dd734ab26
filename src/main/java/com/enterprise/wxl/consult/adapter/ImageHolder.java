/*
 * Caches the resizable image view of one image row.
 */
package com.enterprise.wxl.consult.adapter;

import com.enterprise.wxl.consult.widget.ResizableImageView;

class ImageHolder {
    ResizableImageView image;
}
