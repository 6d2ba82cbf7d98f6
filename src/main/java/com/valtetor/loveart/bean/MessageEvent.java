package com.valtetor.loveart.bean;

/**
 * Event carrying one int. It has no setter, so the value is fixed at construction. Kept apart from
 * MessageEvent1 because EventBus delivers by class.
 */
public class MessageEvent {
    private int message;

    public MessageEvent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
