/*
 * A mutable holder for an article's cover, id, title and settings, filled one field at a time
 * through setters. Only the cover image, sid and title can be read back. Gender, intro, the draft
 * and public flags, tags and uid have setters but no getters, so they are written but never read
 * through this class.
 */
package com.valtetor.loveart.bean;

/**
 * Long article attached to a feed post, filled by hand from the reply JSON and kept per list position.
 */
public class Article {

    private String coverImg;
    private int sid;
    private String title;
    private int gender;
    private String intro;
    /**
     * isDraft and isPublic are held as strings, not as booleans or ints.
     */
    private String isDraft;
    private String isPublic;
    private String tags;
    private int uid;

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

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsDraft(String isDraft) {
        this.isDraft = isDraft;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
