// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.chat;

/**
 * Stand-in for the chat service's client SDK (com.easemob): its server settings. Files live on the
 * chat relay of the backend stand-in.
 */
public class EMChatConfig {
    private static final EMChatConfig INSTANCE = new EMChatConfig();

    public static EMChatConfig getInstance() {
        return INSTANCE;
    }

    public String getStorageUrl() {
        return Relay.BASE + "files/";
    }
}
