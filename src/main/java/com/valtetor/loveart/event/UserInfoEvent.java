package com.valtetor.loveart.event;

/**
 * Posted when the user's profile changed; type "loginout" after logging out, empty otherwise.
 */
public class UserInfoEvent {

    private String type;

    public UserInfoEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
