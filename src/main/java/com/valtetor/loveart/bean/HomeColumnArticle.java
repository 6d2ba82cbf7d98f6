/*
 * Holds one column article item in plain fields set one at a time through setters, with getters
 * only for sid, title and vid.
 */
package com.valtetor.loveart.bean;

/**
 * Home feed item that shows a column article (tplId 105), filled by hand from the reply JSON.
 */
public class HomeColumnArticle {

    private int sid;
    private String title;
    /**
     * vid is kept as a String, the same type as the vid of the home feed's column article, so it
     * can be passed in unchanged.
     */
    private String vid;
    private String columnName;
    /**
     * comments and views are long while likes is an int, so very large comment or view counts fit,
     * but a like count past Integer.MAX_VALUE does not.
     */
    private long comments;
    private int isFavorite;
    private int isLike;
    private int likes;
    private long views;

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

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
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

    public void setViews(long views) {
        this.views = views;
    }
}
