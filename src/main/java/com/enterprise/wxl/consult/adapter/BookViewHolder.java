/*
 * Caches the three text views of one booking row, plus its creating adapter.
 */
package com.enterprise.wxl.consult.adapter;

import android.widget.TextView;

class BookViewHolder {
    final BookAdapter owner;
    TextView mobileView, statusView, dateView;

    BookViewHolder(final BookAdapter owner) {
        this.owner = owner;
    }
}
