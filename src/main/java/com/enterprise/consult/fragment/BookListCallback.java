package com.enterprise.consult.fragment;

import android.view.View;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.BookListResult;

class BookListCallback implements ResultCallback<BookListResult> {

    final BookListFragment fragment;

    BookListCallback(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(BookListResult result) {
        // isLoading is cleared on every result, null included.
        fragment.isLoading = false;
        if (result == null) {
            // A failed first page only calls refreshLayout.refreshComplete(). Failed later pages hide the
            // footer.
            if (fragment.pageIndex == 0) {
                fragment.refreshLayout.refreshComplete();
            } else {
                fragment.showFooter(false, null);
            }
        } else {
            // The first page replaces the current list.
            if (fragment.pageIndex == 0) {
                // totalCount is set only from page 0's reply. Later pages compare against
                // that value.
                fragment.totalCount = result.totalCount;
                fragment.refreshLayout.refreshComplete();
                fragment.bookList.clear();
            }
            fragment.showFooter(false, null);
            fragment.adapter.setCurrentTime(result.serverTime);
            fragment.bookList.addAll(result.books);
            fragment.adapter.notifyDataSetChanged();
            // Example: with totalCount 20 and 20 books loaded, paging ends. With totalCount 0 on
            // page 0, the empty view shows instead.
            if (fragment.totalCount == fragment.bookList.size()) {
                if (fragment.pageIndex == 0 && fragment.totalCount == 0) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment.isEnd = true;
                    fragment.showFooter(true, fragment.getString(R.string.load_end));
                }
            } else {
                fragment.pageIndex++;
            }
        }
    }
}
