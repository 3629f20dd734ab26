/*
 * Forwards a tap on the status icon to the owning view's onResendClick; a new one is installed on
 * every bind.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.view.View;

class ResendClickListener implements View.OnClickListener {

    final BaseMessageView messageView;

    ResendClickListener(BaseMessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void onClick(View v) {
        messageView.onResendClick();
    }
}
