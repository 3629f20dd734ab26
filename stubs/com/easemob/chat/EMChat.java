// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.chat;

import android.content.Context;

import com.easemob.util.EasyUtils;

/**
 * Stand-in for the chat service's client SDK (com.easemob): SDK start-up and the logged-in state.
 * Events received before setAppInited wait and are delivered then, as the SDK does.
 */
public class EMChat {
    private static final EMChat INSTANCE = new EMChat();
    private Context context;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        EasyUtils.isAppRunningForeground(context); // starts tracking the shown activities
        EMChatManager.getInstance().holdEvents();
    }

    public Context getAppContext() {
        return context;
    }

    public void setAppInited() {
        EMChatManager.getInstance().releaseEvents();
    }

    /** True from a successful login until logout; a kick (-1014) does not clear it. */
    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
