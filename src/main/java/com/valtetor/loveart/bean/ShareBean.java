package com.valtetor.loveart.bean;

/**
 * One share target of the share dialog: its label and its icon, a drawable resource id.
 */
public class ShareBean {
    private String title;
    private int image;

    public ShareBean(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
