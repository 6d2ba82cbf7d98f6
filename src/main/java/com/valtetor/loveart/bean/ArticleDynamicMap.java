/*
 * A mutable record of a feed item that shares an article, filled one setter at a time. The cover
 * image, sid and title have getters. The counters, flags, message and tag can only be set, so
 * nothing reads them back through this class.
 */
package com.valtetor.loveart.bean;

/**
 * Home feed item that shares a long article (tplId 109), filled by hand from the reply JSON.
 */
public class ArticleDynamicMap {

    private String coverImg;
    private int sid;
    private String title;
    /**
     * comments and views are long while likes is an int, so setComments and setViews take long
     * values.
     */
    private long comments;
    private int isFavorite;
    private int isLike;
    private int likes;
    private String msg;
    private String tag;
    private long views;

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setComments(long comments) {
        this.comments = comments;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setViews(long views) {
        this.views = views;
    }
}
