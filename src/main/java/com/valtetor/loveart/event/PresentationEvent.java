package com.valtetor.loveart.event;

/**
 * A tap on a reply under an article, naming the reply (sid) to answer and its author.
 */
public class PresentationEvent {

    private String id;
    private String name;

    public PresentationEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
