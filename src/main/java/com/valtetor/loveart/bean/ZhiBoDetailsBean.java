/*
 * Maps one broadcast reply into DataBean with two nested parts, the author and the share block,
 * read through getters. Values come from direct field writes such as a reflection-based JSON
 * reader makes. Only the author can be changed afterwards, through setIs_follow, which lets a
 * caller update the follow state on the object it already holds.
 */
package com.valtetor.loveart.bean;

/**
 * Reply of one live broadcast with its anchor, stream URL and share block.
 */
public class ZhiBoDetailsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * adStartDt is a long, unlike the zhibo entry in StudyBean, which carries adStartLabel as
         * text; this class does not set its unit.
         */
        private long adStartDt;
        private AuthorBean author;
        private int liveStatus;
        /**
         * pullStreamUrl is kept as given and is null until filled.
         */
        private String pullStreamUrl;
        private int sid;
        private String title;
        private WebShareBean webShare;

        public long getAdStartDt() {
            return adStartDt;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public String getPullStreamUrl() {
            return pullStreamUrl;
        }

        public int getSid() {
            return sid;
        }

        public String getTitle() {
            return title;
        }

        public WebShareBean getWebShare() {
            return webShare;
        }

        public static class AuthorBean {

            private String authentication;
            private String avatarUrl;
            private BadgesBean badges;
            private int is_follow;
            private String nickName;
            private int sid;

            public String getAuthentication() {
                return authentication;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public BadgesBean getBadges() {
                return badges;
            }

            public int getIs_follow() {
                return is_follow;
            }

            /**
             * is_follow is the only field in this file with a setter, so it is the one value that
             * can differ from the reply after filling.
             */
            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }

            public int getSid() {
                return sid;
            }

            public String getNickName() {
                return nickName;
            }

            /**
             * Holds two badge strings; unlike StudyBean's BadgesBean, there is no nick_r2.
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

        /**
         * Has the same fields as VideoDetailBean's WebShareBean, yet is a separate type.
         */
        public static class WebShareBean {

            private String img;
            private String msg;
            private String title;
            private String url;

            public String getImg() {
                return img;
            }

            public String getMsg() {
                return msg;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
