/*
 * Runnable that, when run, calls autoRefresh(true) on the fragment's refreshLayout.
 */
package com.enterprise.consult.fragment;

class ConsultDelayTask implements Runnable {
    final ZJConsultFragment fragment;

    ConsultDelayTask(ZJConsultFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.refreshLayout.autoRefresh(true);
    }
}
