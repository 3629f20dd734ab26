// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob;

/**
 * Stand-in for the chat service's client SDK (com.easemob): an event for EMEventListener. Data is
 * one EMMessage for EventNewMessage and a List of EMMessage for EventOfflineMessage.
 */
public class EMNotifierEvent {
    /**
     * This enum has only new and offline messages, unlike the SDK's event enum, which also has
     * events such as new command messages, delivery acks and read acks.
     */
    public enum Event {
        EventNewMessage, EventOfflineMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
