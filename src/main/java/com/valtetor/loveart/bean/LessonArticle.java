/*
 * Collects one video post's fields through setters: coverImg and vid for the video, and counts,
 * flags, text and sid for the post. A new instance starts with null Strings and zero numbers, and
 * only the fields whose setters are called change.
 */
package com.valtetor.loveart.bean;

/**
 * Home feed item that shows a video post (tplId 110), filled by hand from the reply JSON.
 */
public class LessonArticle {

    private String coverImg;
    private String vid;
    /**
     * comments and views are long here while likes is int, so an int count passed to setComments
     * or setViews widens without loss.
     */
    private long comments;
    private int isFavorite;
    private int isLike;
    private int likes;
    private String msg;
    private int sid;
    private long views;

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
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

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setViews(long views) {
        this.views = views;
    }
}
