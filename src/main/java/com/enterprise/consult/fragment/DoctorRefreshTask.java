/*
 * Runnable that, when run, calls autoRefresh(true) on the doctor fragment's refreshLayout.
 */
package com.enterprise.consult.fragment;

class DoctorRefreshTask implements Runnable {
    final ZJDoctorFragment fragment;

    DoctorRefreshTask(ZJDoctorFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.refreshLayout.autoRefresh(true);
    }
}
