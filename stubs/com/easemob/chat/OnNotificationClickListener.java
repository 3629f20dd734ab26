// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.chat;

import android.content.Intent;

/**
 * Stand-in for the chat service's client SDK (com.easemob): the Intent a notification click opens.
 */
public interface OnNotificationClickListener {
    Intent onNotificationClick(EMMessage message);
}
