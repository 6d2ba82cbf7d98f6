/*
 * Holds one post for the text and picture screens: DataBean carries the message, the display time,
 * an AttachBean whose imgList is a list of image Strings, and an AuthorBean with follow state and
 * badges. Everything is read-only, and unset values read as null or 0, so a text-only post may
 * leave attach or imgList null.
 */
package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of one post, as the text and picture detail screens read it.
 */
public class DynamicDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AttachBean attach;
        private AuthorBean author;
        private String msg;
        private String showDt;

        public AttachBean getAttach() {
            return attach;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public String getMsg() {
            return msg;
        }

        public String getShowDt() {
            return showDt;
        }

        public static class AttachBean {

            private List<String> imgList;

            public List<String> getImgList() {
                return imgList;
            }
        }

        public static class AuthorBean {

            private String avatarUrl;
            private BadgesBean badges;
            /**
             * isFollow has no setter here, so a follow toggle can't be recorded on this object and
             * the new state is only seen in a fresh reply.
             */
            private int isFollow;
            private String nickName;
            private int sid;

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public BadgesBean getBadges() {
                return badges;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public String getNickName() {
                return nickName;
            }

            public int getSid() {
                return sid;
            }

            /**
             * This BadgesBean has two fields, one fewer than the same-named class in the other
             * replies, and it is a separate type from them.
             */
            public static class BadgesBean {

                private String avatar_rd;
                private String nick_r;

                public String getAvatar_rd() {
                    return avatar_rd;
                }

                public String getNick_r() {
                    return nick_r;
                }
            }
        }
    }
}
