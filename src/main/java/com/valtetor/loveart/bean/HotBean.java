/*
 * Holds a list of posts from favourites or search: DataBean's resultList gives one ResultListBean
 * per post with message, display time, counts, tplId and an AuthorBean. Unlike the other post
 * replies, the author's isFollow can be set, as can the item's isLike and likeds, so both like and
 * follow state can change on a held item. Unset ints read as 0 and unset objects as null.
 */
package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of a list of posts from the favourites or the search screen.
 */
public class HotBean {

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
            /**
             * commenteds is only a count; no comment list is held here.
             */
            private int commenteds;
            private int isLike;
            private int likeds;
            private String msg;
            private String showDt;
            private int sid;
            private int tplId;

            public AuthorBean getAuthor() {
                return author;
            }

            public int getCommenteds() {
                return commenteds;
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
             * Setting likeds doesn't change isLike, so a like toggle must write both, for example
             * moving likeds from 2 to 3 along with the new isLike value.
             */
            public void setLikeds(int likeds) {
                this.likeds = likeds;
            }

            public String getMsg() {
                return msg;
            }

            public String getShowDt() {
                return showDt;
            }

            public int getSid() {
                return sid;
            }

            public int getTplId() {
                return tplId;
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

                /**
                 * This setter changes only this item's AuthorBean; if the same author appears on
                 * other items through other objects, those objects must be updated as well.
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
        }
    }
}
