// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob;

/**
 * Stand-in for the chat service's client SDK (com.easemob): receives new and offline messages.
 */
public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
