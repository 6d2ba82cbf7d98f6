/*
 * Holds a user's home page in two parts under DataBean: the profile header in DataBean.AuthorBean
 * and one page of posts in resultList, each post with its own AuthorBean, attachment and counts.
 * The two AuthorBean types share a simple name but are different classes with different fields:
 * the header one carries follower counts, gender and intro, while the per-post one carries sid and
 * badges. All references start null and all numbers 0 until filled from outside.
 */
package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of a user's home page with its posts: the profile header and one page of posts.
 */
public class LongTextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Refers to DataBean.AuthorBean declared below, the profile header, because that is the
         * member type of this name nearest in scope here.
         */
        private AuthorBean author;
        private List<ResultListBean> resultList;

        public AuthorBean getAuthor() {
            return author;
        }

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        /**
         * Its badges hold only nick_r, unlike the three-field BadgesBean on each post's author.
         */
        public static class AuthorBean {

            private int approvalVal;
            private String avatarUrl;
            /**
             * Resolves to the BadgesBean nested in this AuthorBean, so it exposes getNick_r alone.
             */
            private BadgesBean badges;
            /**
             * followers and follows are two separate counts with no setters; nothing in this class
             * changes them.
             */
            private int followers;
            private int follows;
            private int gender;
            private String intro;
            /**
             * Read-only here: unlike the follow flags in HotBean1 and LongTextArticleBean, this
             * one has no setter.
             */
            private int isFollow;
            private String nickName;

            public int getApprovalVal() {
                return approvalVal;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public BadgesBean getBadges() {
                return badges;
            }

            public int getFollowers() {
                return followers;
            }

            public int getFollows() {
                return follows;
            }

            public int getGender() {
                return gender;
            }

            public String getIntro() {
                return intro;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public String getNickName() {
                return nickName;
            }

            public static class BadgesBean {

                private String nick_r;

                public String getNick_r() {
                    return nick_r;
                }
            }
        }

        public static class ResultListBean {

            private AttachBean attach;
            /**
             * Resolves to ResultListBean.AuthorBean declared further down, not to the header's
             * AuthorBean, since Java picks the member type of the innermost enclosing class; code
             * outside that needs both must qualify the name.
             */
            private AuthorBean author;
            private int comments;
            private long createDt;
            private int isLike;
            private int likeds;
            private String msg;
            private int sid;
            private int tplId;
            private int views;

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

            public int getIsLike() {
                return isLike;
            }

            /**
             * Flag and count are separate fields, so liking a post at 3 likes needs both setIsLike
             * and setLikeds(4) to keep them consistent.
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

            public String getMsg() {
                return msg;
            }

            public int getSid() {
                return sid;
            }

            public int getTplId() {
                return tplId;
            }

            public int getViews() {
                return views;
            }

            /**
             * Has article and video but no location, unlike the attachment in HotBean1; either
             * reference may be null.
             */
            public static class AttachBean {

                private ArticleBean article;
                private VideoBean video;

                public ArticleBean getArticle() {
                    return article;
                }

                public VideoBean getVideo() {
                    return video;
                }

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
