/*
 * Holds the four text views of one booking row plus the adapter that created it.
 */
package com.enterprise.wxl.consult.adapter;

import android.widget.TextView;

class BookHolder {
    TextView nameView;
    TextView statusView;
    TextView dateView;
    TextView briefView;
    final BookListAdapter adapter;

    BookHolder(BookListAdapter adapter) {
        this.adapter = adapter;
    }
}
