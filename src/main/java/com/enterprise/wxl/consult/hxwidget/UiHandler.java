/*
 * Runs the adapter's queued list work on the handler's looper: what 0 refreshes the data, 1
 * selects the last row, and 2 selects the row in arg1 after clamping it into range.
 */
package com.enterprise.wxl.consult.hxwidget;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {
	final MessageAdapter adapter;
	
	UiHandler(MessageAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 0: // refresh
				adapter.notifyDataSetChanged();
				break;
			case 1: // scroll to the last item
				if (adapter.messages.size() > 0)
					adapter.messageList.setSelection(adapter.messages.size() - 1);
				break;
			case 2: // scroll to the position in arg1
				int pos = msg.arg1;
				// Clamps the position to 0..count-1. For example, 12 with 10 rows selects 9, and
				// -3 selects 0.
				pos = pos < 0 ? 0 : pos >= adapter.getCount() ? adapter.getCount() - 1 : pos;
				adapter.messageList.setSelection(pos);
				break;
		}
	}
}
