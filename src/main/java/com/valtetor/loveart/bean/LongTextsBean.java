/*
 * Holds one page of long articles as a list of ResultListBean items, each with its author and the
 * author's badges. The item and both nested types implement Serializable while LongTextsBean and
 * DataBean do not, so a single item can be written through Java serialization but the page wrapper
 * cannot. isDraft is the one field with a setter, so it is the one value a caller can change on an
 * item.
 */
package com.valtetor.loveart.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of one page of long articles, from a user's home page or from the search screen.
 */
public class LongTextsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        /**
         * Serializing an item also serializes articleAuthor and its badges, which is why those
         * nested types implement Serializable too; a non-null field of a non-serializable type
         * would make writeObject throw NotSerializableException. No serialVersionUID is declared,
         * so one is computed from the class shape, and adding or removing fields stops items
         * written before the change from being read back.
         */
        public static class ResultListBean implements Serializable {

            private ArticleAuthorBean articleAuthor;
            private int comments;
            private String content;
            private String coverImg;
            private long createDt;
            private String intro;
            private int isDraft;
            private int likeds;
            /**
             * showViews is a String beside the int views field; they are separate values and
             * nothing here keeps them in step.
             */
            private String showViews;
            private int sid;
            private String tags;
            private String title;
            private int views;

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

            public long getCreateDt() {
                return createDt;
            }

            public String getIntro() {
                return intro;
            }

            public int getIsDraft() {
                return isDraft;
            }

            /**
             * Changes only this object's flag; other copies of the same item keep their own value.
             */
            public void setIsDraft(int isDraft) {
                this.isDraft = isDraft;
            }

            public int getLikeds() {
                return likeds;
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

            public int getViews() {
                return views;
            }

            public static class ArticleAuthorBean implements Serializable {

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

                public static class BadgesBean implements Serializable {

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
