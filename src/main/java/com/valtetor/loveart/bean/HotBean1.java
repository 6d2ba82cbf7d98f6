/*
 * Holds one page of feed items as a tree of plain beans: HotBean1 wraps DataBean, whose resultList
 * holds ResultListBean posts, and each post points to its attachment, author and share block.
 * Nothing in these classes builds or checks the tree, so every reference field stays null and
 * every number stays 0 until something outside fills it. Callers walk getData, then getResultList,
 * then the nested getters, checking each for null. The like flag, the like count and the author's
 * follow flag have setters, so those are the values that can be changed in place after parsing.
 */
package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of one page of the hot feed or of the followings feed.
 */
public class HotBean1 {

    /**
     * Null until set, so a caller must test getData() before reaching resultList.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * getResultList returns this same list, not a copy, so adding to or removing from it
         * changes the page itself; it may also be null rather than empty.
         */
        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ResultListBean {

            private AttachBean attach;
            private AuthorBean author;
            private int comments;
            /**
             * createDt is a long number while showDt below is a String; they are separate fields
             * and nothing here converts one into the other.
             */
            private long createDt;
            private int isLike;
            private int likeds;
            private String msg;
            private String showDt;
            private int sid;
            private int tplId;
            private int views;
            private WebShareBean webShare;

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
             * Changes the like flag in place, but the count is a separate field changed only
             * through setLikeds, so both must be updated together, for example setLikeds(6) when a
             * post at 5 likes is liked.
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

            public String getShowDt() {
                return showDt;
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

            public WebShareBean getWebShare() {
                return webShare;
            }

            /**
             * Holds article, location and video references; each is independent and null unless
             * filled, so code must not assume any one of them is present.
             */
            public static class AttachBean {

                private ArticleBean article;
                private LocationBean location;
                private VideoBean video;

                public ArticleBean getArticle() {
                    return article;
                }

                public LocationBean getLocation() {
                    return location;
                }

                public VideoBean getVideo() {
                    return video;
                }

                public static class ArticleBean {

                    private String coverImg;
                    /**
                     * A separate field from the enclosing post's sid; the two are not linked and
                     * need not hold the same number.
                     */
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

                public static class LocationBean {

                    private String name;

                    public String getName() {
                        return name;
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

            /**
             * Nested in HotBean1 and so a different type from the AuthorBean classes in the other
             * reply beans, even where the fields match; one cannot be passed where another is
             * expected.
             */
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
                 * The follow flag's setter, so the flag can be changed on an item already in
                 * memory without a new reply.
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

            /**
             * Four Strings for sharing the post; none is checked here, so any may be null.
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
}
