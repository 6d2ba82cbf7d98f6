/*
 * Holds one page of curated articles: DataBean gives a has_next_page flag and a resultList with
 * one ResultListBean per article, each with counts, cover, tags and an ArticleAuthorBean with its
 * badges. Every field is read through a getter only, so an item's counts can't be changed locally
 * and new values need a new reply. Unset ints read as 0 and unset objects as null.
 */
package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of one page of curated articles (also the favourite articles list).
 */
public class DriedFoodBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This is an int, not a boolean, so it reads as 0 when the key is absent; paging code must
         * decide which values mean that more pages exist.
         */
        private int has_next_page;
        private List<ResultListBean> resultList;

        public int getHas_next_page() {
            return has_next_page;
        }

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ResultListBean {

            private ArticleAuthorBean articleAuthor;
            private int comments;
            private String coverImg;
            private int likeds;
            private String showDt;
            /**
             * showViews is a String while comments and likeds are ints, so the view count arrives
             * as display text and can't be added to without parsing.
             */
            private String showViews;
            private int sid;
            /**
             * tags is a single String, not a list; any splitting into separate tags happens
             * outside this class.
             */
            private String tags;
            private String title;

            public ArticleAuthorBean getArticleAuthor() {
                return articleAuthor;
            }

            public int getComments() {
                return comments;
            }

            public String getCoverImg() {
                return coverImg;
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

            public static class ArticleAuthorBean {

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

                /**
                 * BadgesBean holds three optional Strings, each null when the reply leaves it out.
                 */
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
