/*
 * Holds an author's id, nickname, gender and avatar URL; only the avatar URL has accessors.
 */
package com.valtetor.loveart.bean;

public class Author {

    private String sid;
    private String nickName;
    private String gender;

    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }


}
