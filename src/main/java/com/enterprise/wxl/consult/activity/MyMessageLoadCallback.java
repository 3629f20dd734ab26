/*
 * Appends one page of server messages to MyMessageActivity's list and advances its page counter
 * until every message reported by total is held.
 */
package com.enterprise.wxl.consult.activity;

import com.enterprise.wxl.consult.net.ResultCallback;
import com.enterprise.wxl.consult.b.response.MessageListResult;
import com.enterprise.wxl.consult.util.ToastUtil;

class MyMessageLoadCallback implements ResultCallback<MessageListResult> {

    final MyMessageActivity messageActivity;

    MyMessageLoadCallback(MyMessageActivity activity) {
        this.messageActivity = activity;
    }

    @Override
    public void onResult(MessageListResult result) {
        // loadingMore is reset for every reply, even a null one.
        messageActivity.loadingMore = false;
        messageActivity.requestCall = null;
        // The page is read before it can be incremented below, so page 1 ends the pull-to-refresh
        // and any later page hides the load-more footer.
        if (messageActivity.page == 1) {
            messageActivity.refreshLayout.refreshComplete();
        } else {
            messageActivity.toggleFooter(false, null);
        }

        if (result != null) {
            if (result.success) {
                messageActivity.messages.addAll(result.messages);
                messageActivity.refreshList();
                // Paging goes on while fewer messages are held than total. With total 25 and pages
                // of 10, a size of 20 moves page to 3; a size of 25 removes the list's scroll
                // listener.
                if (messageActivity.messages.size() < result.total) {
                    messageActivity.page++;
                } else {
                    messageActivity.listView.setOnScrollListener(null);
                }
            } else {
                ToastUtil.show(result.message);
            }
        }
    }
}
