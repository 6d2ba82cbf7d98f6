/*
 * Holds one long article as a single DataBean rather than a list: the body, cover, intro, tags and
 * counts, plus the author in ArticleAuthorBean and the share fields in WebShareBean. Every field
 * stays null or 0 until filled from outside. The author's follow flag is the one value with a
 * setter, so it is the one a caller can change on this object; the like flag and count are
 * read-only here, unlike in the feed item beans.
 */
package com.valtetor.loveart.bean;

/**
 * Reply of one long article with its author and share block.
 */
public class LongTextArticleBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int approvalVal;
        private ArticleAuthorBean articleAuthor;
        private int comments;
        private String content;
        private String coverImg;
        private String intro;
        private int isLike;
        private int likeds;
        private String showDt;
        /**
         * showViews is a String while comments and likeds are ints, so it cannot be used in
         * arithmetic or compared as a number without parsing first.
         */
        private String showViews;
        private int sid;
        /**
         * tags is one String rather than a list; nothing here splits it into separate tags.
         */
        private String tags;
        private String title;
        private WebShareBean webShare;

        public int getApprovalVal() {
            return approvalVal;
        }

        public ArticleAuthorBean getArticleAuthor() {
            return articleAuthor;
        }

        public int getComments() {
            return comments;
        }

        public String getContent() {
            return content;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getIntro() {
            return intro;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getLikeds() {
            return likeds;
        }

        public String getShowDt() {
            return showDt;
        }

        public String getShowViews() {
            return showViews;
        }

        public int getSid() {
            return sid;
        }

        public String getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public WebShareBean getWebShare() {
            return webShare;
        }

        /**
         * A type of its own, distinct from the author types in the other reply beans even where
         * their fields match, so instances cannot be passed between them.
         */
        public static class ArticleAuthorBean {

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

            /**
             * Lets a caller flip the follow flag on this article's author in place, without
             * fetching the article again.
             */
            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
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
