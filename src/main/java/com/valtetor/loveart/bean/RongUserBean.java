/*
 * Same getter-only shape as the other replies: data holds one DataBean of three strings, each null
 * until its field is written directly, for example by a reflection-based JSON reader.
 */
package com.valtetor.loveart.bean;

/**
 * Reply of a user's chat (IM) profile.
 */
public class RongUserBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String avatarUrl;
        private String nickName;
        private String rongcloudUid;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRongcloudUid() {
            return rongcloudUid;
        }
    }
}
