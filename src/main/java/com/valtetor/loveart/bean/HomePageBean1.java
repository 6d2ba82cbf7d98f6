/*
 * Holds one day of the home feed: DataBean carries a preDay string, a slideImg list for the banner
 * and a resultList of feed items. Each ResultListBean has counts, a tplId, a targetId, an
 * AuthorBean and an AttachBean with one slot for each attachment kind: article, column article,
 * post article, images, text and video. Only isLike and likes can be set, so a held item's like
 * state can change in place while everything else stays as received. Unset objects read as null
 * and unset ints as 0, so each attachment slot must be null-checked.
 */
package com.valtetor.loveart.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the home feed for one day: the banner images and the feed items with their attachments.
 */
public class HomePageBean1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * preDay is kept as a String, so any date handling of it is left to the caller.
         */
        private String preDay;
        /**
         * resultList and slideImg read as null, not as empty lists, when their keys are absent, so
         * a feed with no banner needs a null check before iterating.
         */
        private List<ResultListBean> resultList;
        private List<SlideImgBean> slideImg;

        public String getPreDay() {
            return preDay;
        }

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public List<SlideImgBean> getSlideImg() {
            return slideImg;
        }

        public static class ResultListBean {

            private AttachBean attach;
            private AuthorBean author;
            /**
             * comments, likes and views are ints, while HomeColumnArticle takes long comments and
             * views, so copying them across widens without loss.
             */
            private int comments;
            private int isLike;
            private int likes;
            /**
             * Nothing in this class ties targetId to the sid found inside any attachment.
             */
            private int targetId;
            /**
             * tplId is a plain int with no set of values declared here, and it reads 0 when
             * missing, so a switch on it needs a default branch.
             */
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

            public int getIsLike() {
                return isLike;
            }

            /**
             * setIsLike and setLikes are the only setters in this reply, so toggling a like on a
             * held item must update both by hand; for example, liking an item with likes 4 means
             * calling setIsLike with the liked value and setLikes(5).
             */
            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public int getLikes() {
                return likes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            public int getTargetId() {
                return targetId;
            }

            public int getTplId() {
                return tplId;
            }

            public int getViews() {
                return views;
            }

            /**
             * Any of the six slots may be null, and nothing here prevents more than one from being
             * set, so readers pick the slot they expect and null-check it.
             */
            public static class AttachBean {

                private ArticleBean article;
                private ColumnArticleBean columnArticle;
                private PostArticleBean postArticle;
                private PostImagesBean postImages;
                private PostTextBean postText;
                private PostVideoBean postVideo;

                public ArticleBean getArticle() {
                    return article;
                }

                public ColumnArticleBean getColumnArticle() {
                    return columnArticle;
                }

                public PostArticleBean getPostArticle() {
                    return postArticle;
                }

                public PostImagesBean getPostImages() {
                    return postImages;
                }

                public PostTextBean getPostText() {
                    return postText;
                }

                public PostVideoBean getPostVideo() {
                    return postVideo;
                }

                /**
                 * coverImg and title match the String setters of HomeArticle and can be passed
                 * straight in; HomeArticle has no field for sid.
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
                 * sid, title and vid match the types of HomeColumnArticle's setSid, setTitle and
                 * setVid, and columnName fits setColumnName.
                 */
                public static class ColumnArticleBean {

                    private String columnName;
                    private int sid;
                    private String title;
                    private String vid;

                    public String getColumnName() {
                        return columnName;
                    }

                    public int getSid() {
                        return sid;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getVid() {
                        return vid;
                    }
                }

                /**
                 * PostArticleBean holds two int ids, articleId and postId, instead of a single
                 * sid.
                 */
                public static class PostArticleBean {

                    private int articleId;
                    private String coverImg;
                    private LocationBean location;
                    private String msg;
                    private int postId;
                    private String title;

                    public int getArticleId() {
                        return articleId;
                    }

                    public String getCoverImg() {
                        return coverImg;
                    }

                    public LocationBean getLocation() {
                        return location;
                    }

                    public String getMsg() {
                        return msg;
                    }

                    public int getPostId() {
                        return postId;
                    }

                    public String getTitle() {
                        return title;
                    }

                    /**
                     * Each post kind declares its own LocationBean holding just a name; the four
                     * classes are distinct types, so location code must handle each one
                     * separately.
                     */
                    public static class LocationBean {

                        private String name;

                        public String getName() {
                            return name;
                        }
                    }
                }

                public static class PostImagesBean {

                    /**
                     * images is a list of Strings and reads as null when the key is absent.
                     */
                    private List<String> images;
                    private LocationBean location;
                    private String msg;
                    private int sid;

                    public List<String> getImages() {
                        return images;
                    }

                    public LocationBean getLocation() {
                        return location;
                    }

                    public String getMsg() {
                        return msg;
                    }

                    public int getSid() {
                        return sid;
                    }

                    public static class LocationBean {

                        private String name;

                        public String getName() {
                            return name;
                        }
                    }
                }

                public static class PostTextBean {

                    private LocationBean location;
                    private String msg;
                    private int sid;

                    public LocationBean getLocation() {
                        return location;
                    }

                    public String getMsg() {
                        return msg;
                    }

                    public int getSid() {
                        return sid;
                    }

                    public static class LocationBean {

                        private String name;

                        public String getName() {
                            return name;
                        }
                    }
                }

                /**
                 * PostVideoBean has no sid, unlike the text and image posts, so this slot carries
                 * no id for the post.
                 */
                public static class PostVideoBean {

                    private String coverImg;
                    private LocationBean location;
                    private String msg;
                    private String vid;

                    public String getCoverImg() {
                        return coverImg;
                    }

                    public LocationBean getLocation() {
                        return location;
                    }

                    public String getMsg() {
                        return msg;
                    }

                    public String getVid() {
                        return vid;
                    }

                    public static class LocationBean {

                        private String name;

                        public String getName() {
                            return name;
                        }
                    }
                }
            }

            /**
             * This AuthorBean adds intro but has no isFollow, unlike the authors in HotBean and
             * the detail replies.
             */
            public static class AuthorBean {

                private String avatarUrl;
                private BadgesBean badges;
                private String intro;
                private String nickName;
                private int sid;

                public String getAvatarUrl() {
                    return avatarUrl;
                }

                public BadgesBean getBadges() {
                    return badges;
                }

                public String getIntro() {
                    return intro;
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

        public static class SlideImgBean {

            private String imgUrl;
            private WebShareBean webShare;

            public String getImgUrl() {
                return imgUrl;
            }

            public WebShareBean getWebShare() {
                return webShare;
            }

            /**
             * Only WebShareBean implements Serializable, so it can be handed wherever Java
             * serialization is required, and its four String fields serialize as they are. With no
             * serialVersionUID declared, the JVM derives one from the class shape, so adding or
             * renaming a field breaks the reading of copies serialized earlier.
             */
            public static class WebShareBean implements Serializable {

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
