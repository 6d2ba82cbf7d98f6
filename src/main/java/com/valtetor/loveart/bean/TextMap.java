package com.valtetor.loveart.bean;

import java.util.ArrayList;

/**
 * Home feed item that shows a text post (tplId 107), filled by hand from the reply JSON. It is also
 * the (empty) picture list handed to the post detail screen, hence the ArrayList.
 */
public class TextMap extends ArrayList<String> {
    private String msg;
    private int sid;
    private long views;
    private long comments;
    private int isLike;
    private int isFavorite;
    private int likes;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public void setComments(long comments) {
        this.comments = comments;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }
}
