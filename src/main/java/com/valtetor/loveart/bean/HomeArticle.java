package com.valtetor.loveart.bean;

/**
 * Home feed item that shows a long article (tplId 103), filled by hand from the reply JSON.
 */
public class HomeArticle {

    private String coverImg;
    private String title;
    private String tags;

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
