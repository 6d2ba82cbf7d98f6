package com.valtetor.loveart.event;

/**
 * Share data of an approval or service page: link, title, text and image.
 */
public class ApprovalEvent {

    private String url;
    private String title;
    private String content;
    private String img;

    public ApprovalEvent(String url, String title, String content, String img) {
        this.url = url;
        this.title = title;
        this.content = content;
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }
}
