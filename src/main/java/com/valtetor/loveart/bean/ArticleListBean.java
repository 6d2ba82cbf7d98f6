/*
 * Holds one page of article comments as nested plain objects: data carries the page's entries and
 * a next-page indicator, and each entry carries its author and the author's badge strings. Entries
 * expose setters only for the like flag and the like count.
 */
package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of one page of comments on a long article.
 */
public class ArticleListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Keeps the reply's snake_case spelling, unlike the other fields, and is an int rather
         * than a boolean.
         */
        private int has_next_page;
        /**
         * May be null as well as empty, since nothing here gives it a default.
         */
        private List<ResultListBean> resultList;

        public int getHas_next_page() {
            return has_next_page;
        }

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        /**
         * Has the same fields as AllCommentBean's reply rows but is a separate type, so entries
         * from one bean cannot be put into the other's list.
         */
        public static class ResultListBean {

            private AuthorBean author;
            private String content;
            private int isLike;
            private int likeds;
            private int replyCount;
            private String showDt;
            private int sid;

            public AuthorBean getAuthor() {
                return author;
            }

            public String getContent() {
                return content;
            }

            public int getIsLike() {
                return isLike;
            }

            /**
             * The like flag and the like count change through separate calls; keeping them in step
             * is left to the caller.
             */
            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public int getLikeds() {
                return likeds;
            }

            public void setLikeds(int likeds) {
                this.likeds = likeds;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public String getShowDt() {
                return showDt;
            }

            public int getSid() {
                return sid;
            }

            /**
             * The author of one entry, whose own sid is distinct from the entry's sid.
             */
            public static class AuthorBean {

                private String avatarUrl;
                private BadgesBean badges;
                private String nickName;
                private int sid;

                public String getAvatarUrl() {
                    return avatarUrl;
                }

                public BadgesBean getBadges() {
                    return badges;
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
}
