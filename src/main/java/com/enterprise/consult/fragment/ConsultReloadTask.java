/*
 * Runnable that, when run, calls autoRefresh(true) on the fragment's refreshLayout.
 */
package com.enterprise.consult.fragment;

class ConsultReloadTask implements Runnable {
    final ZJConsultFragment fragment;

    ConsultReloadTask(ZJConsultFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.refreshLayout.autoRefresh(true);
    }
}
