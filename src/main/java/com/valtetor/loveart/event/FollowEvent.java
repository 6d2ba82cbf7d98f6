package com.valtetor.loveart.event;

/**
 * Posted when an author is followed ("add") or unfollowed ("cancel").
 */
public class FollowEvent {

    private String follow;

    public FollowEvent(String follow) {
        this.follow = follow;
    }

    public String getFollow() {
        return follow;
    }
}
