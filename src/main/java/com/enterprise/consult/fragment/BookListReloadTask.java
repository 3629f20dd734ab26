package com.enterprise.consult.fragment;

/**
 * Holds the fragment until run, then calls refreshLayout.autoRefresh(true) on it.
 */
class BookListReloadTask implements Runnable {

    final BookListFragment fragment;

    BookListReloadTask(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh(true);
    }
}
