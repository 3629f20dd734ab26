/*
 * Forwards a tap on the message bubble to the owning view's onContentClick;
 * BaseMessageView.bindListeners creates one on every bind.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.view.View;

class ContentClickListener implements View.OnClickListener {

    final BaseMessageView messageView;

    ContentClickListener(BaseMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void onClick(View v) {
        messageView.onContentClick();
    }
}
