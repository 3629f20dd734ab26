/*
 * Unbound, sticky Android service that keeps the chat connection: onCreate fetches the ChatManager
 * singleton and connects, and onDestroy unregisters its event listener.
 */
package com.enterprise.consult.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HXService extends Service {
    private ChatManager manager;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients only start the service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        manager = ChatManager.getInstance(this);
        connect();
    }

    /**
     * 连接聊天服务器
     */
    public void connect() {
        manager.connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then reconnects.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        manager.unregisterListener();
    }
}
