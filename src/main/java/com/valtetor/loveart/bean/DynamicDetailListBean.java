/*
 * Holds one page of comments on a post: DataBean's resultList has one ResultListBean per comment
 * with its author, text, display time, like state and reply count. Only isLike and likeds can be
 * set, which lets code holding a comment update its like flag and count in place. Unset ints read
 * as 0 and unset objects as null, so a missing resultList reads as null rather than as an empty
 * list.
 */
package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of one page of comments on a post.
 */
public class DynamicDetailListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ResultListBean {

            private AuthorBean author;
            private String content;
            private int isLike;
            private int likeds;
            /**
             * replyCount is only a count; ResultListBean holds no list of the replies it counts.
             */
            private int replyCount;
            private String showDt;
            /**
             * This is the comment's own sid, distinct from the sid field of its author.
             */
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

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public int getLikeds() {
                return likeds;
            }

            /**
             * Writing likeds does not touch isLike, so a like toggle must set both to keep flag
             * and count in step.
             */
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

                /**
                 * Three optional badge Strings, each null when missing.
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

            /**
             * SubCommentsBean gives a reply's sender and addressee as plain name strings, together
             * with the reply's own sid.
             */
            public static class SubCommentsBean {

                private String content;
                private String fromAuthorName;
                private int sid;
                private String toAuthorName;

                public String getContent() {
                    return content;
                }

                public String getFromAuthorName() {
                    return fromAuthorName;
                }

                public int getSid() {
                    return sid;
                }

                public String getToAuthorName() {
                    return toAuthorName;
                }
            }
        }
    }
}
