package com.valtetor.loveart.event;

/**
 * A tap on a reply under a post, naming the reply (sid) and its author.
 */
public class DynamicEvent {

    private String id;
    private String name;

    public DynamicEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
