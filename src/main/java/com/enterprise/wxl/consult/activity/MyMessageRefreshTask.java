/*
 * Runnable that, when run, starts MyMessageActivity's refresh layout refreshing through
 * autoRefresh(true).
 */
package com.enterprise.wxl.consult.activity;

class MyMessageRefreshTask implements Runnable {

    final MyMessageActivity messageActivity;

    MyMessageRefreshTask(MyMessageActivity activity) {
        this.messageActivity = activity;
    }

    @Override
    public void run() {
        messageActivity.refreshLayout.autoRefresh(true);
    }
}
