package com.valtetor.loveart.event;

/**
 * Posted when a search is started; carries the search words.
 */
public class EventSearch {

    private String content;

    public EventSearch(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
