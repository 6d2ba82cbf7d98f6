/*
 * Holds one post for the detail screen that can show an article or a video: DataBean has counts, a
 * createDt number, the message, a tplId and an AttachBean whose article, imgList and video slots
 * may each be null. AuthorBean adds follow state and a three-field BadgesBean. No field has a
 * setter, so the like and comment counts here only change with a new reply. Unset ints, tplId
 * included, read as 0.
 */
package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of one post, as the detail screen with article and video attachments reads it.
 */
public class DynamicDetaillongBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AttachBean attach;
        private AuthorBean author;
        private int comments;
        /**
         * createDt is a long, unlike the showDt strings of the other replies, so it holds a raw
         * number that has to be formatted before display and may lose its value if cast to int.
         */
        private long createDt;
        private int likeds;
        private String msg;
        private int sid;
        /**
         * Readers should null-check the attach slot they need rather than rely on tplId alone,
         * since nothing in this class ties the two together.
         */
        private int tplId;

        public AttachBean getAttach() {
            return attach;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public int getComments() {
            return comments;
        }

        public long getCreateDt() {
            return createDt;
        }

        public int getLikeds() {
            return likeds;
        }

        public String getMsg() {
            return msg;
        }

        public int getSid() {
            return sid;
        }

        public int getTplId() {
            return tplId;
        }

        public static class AttachBean {

            private ArticleBean article;
            private List<String> imgList;
            private VideoBean video;

            public ArticleBean getArticle() {
                return article;
            }

            public List<String> getImgList() {
                return imgList;
            }

            public VideoBean getVideo() {
                return video;
            }

            /**
             * ArticleBean's sid belongs to the attached article and is separate from the post's
             * own sid in DataBean.
             */
            public static class ArticleBean {

                private String coverImg;
                private int sid;
                private String title;

                public String getCoverImg() {
                    return coverImg;
                }

                public int getSid() {
                    return sid;
                }

                public String getTitle() {
                    return title;
                }
            }

            /**
             * VideoBean gives only a cover image String and a vid string; nothing in this class
             * plays or resolves the video.
             */
            public static class VideoBean {

                private String coverImg;
                private String vid;

                public String getCoverImg() {
                    return coverImg;
                }

                public String getVid() {
                    return vid;
                }
            }
        }

        public static class AuthorBean {

            private String avatarUrl;
            private BadgesBean badges;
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

            public static class BadgesBean {

                private String avatar_rd;
                private String nick_r;
                private String nick_r2;

                public String getAvatar_rd() {
                    return avatar_rd;
                }

                public String getNick_r() {
                    return nick_r;
                }

                public String getNick_r2() {
                    return nick_r2;
                }
            }
        }
    }
}
