// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob;

/**
 * Stand-in for the chat service's client SDK (com.easemob): connection state. onDisconnected(-1014)
 * means the same user logged in elsewhere.
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
