package com.valtetor.loveart.event;

/**
 * Posted when a lesson's play address is known; carries the address and the lesson title.
 */
public class VideoUrlEvent {

    private String url;
    private String title;

    public VideoUrlEvent(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
