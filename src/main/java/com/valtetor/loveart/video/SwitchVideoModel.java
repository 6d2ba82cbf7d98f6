package com.valtetor.loveart.video;

/**
 * One selectable source of a video: its quality name and URL.
 */
public class SwitchVideoModel {
    private String name;
    private String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
