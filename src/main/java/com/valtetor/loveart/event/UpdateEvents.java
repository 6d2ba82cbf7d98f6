package com.valtetor.loveart.event;

/**
 * Posted when the server reports a newer app version; forceUpdate 0 means the update may be skipped.
 */
public class UpdateEvents {

    private String updateMessage;
    private int forceUpdate;

    public UpdateEvents(String updateMessage, String url, int forceUpdate) {
        this.updateMessage = updateMessage;
        this.forceUpdate = forceUpdate;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}
