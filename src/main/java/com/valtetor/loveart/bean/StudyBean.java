/*
 * Maps the Study reply into nested read-only classes: StudyBean.data leads to DataBean, which
 * splits into collections, one column, courses and the zhibo list, and each item class carries its
 * own int sid. Nothing is computed or validated here, and every value comes from writing the
 * private fields directly, as a reflection-based JSON reader does. Until then lists and nested
 * objects are null, so a caller walking getData().getColumn().getColumnInfo() must check each
 * step. An empty list in the reply stays distinct from a missing one, which is null.
 */
package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of the Study tab: collections, the column, the courses and the live broadcasts.
 */
public class StudyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each of the four parts is read on its own, so some can be filled while others stay null.
     */
    public static class DataBean {

        private List<CollectionsBean> collections;
        private ColumnBean column;
        private List<CourseBean> course;
        private List<ZhiboBean> zhibo;

        public List<CollectionsBean> getCollections() {
            return collections;
        }

        public ColumnBean getColumn() {
            return column;
        }

        public List<CourseBean> getCourse() {
            return course;
        }

        public List<ZhiboBean> getZhibo() {
            return zhibo;
        }

        /**
         * A collection entry: cover image, sid and title, all as the reply gives them.
         */
        public static class CollectionsBean {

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
         * Pairs the column's article list with its info block; they are separate getters, and
         * either can be null on its own.
         */
        public static class ColumnBean {

            private List<ColumnArticleListBean> columnArticleList;
            private ColumnInfoBean columnInfo;

            public List<ColumnArticleListBean> getColumnArticleList() {
                return columnArticleList;
            }

            public ColumnInfoBean getColumnInfo() {
                return columnInfo;
            }

            public static class ColumnArticleListBean {

                /**
                 * columnId and sid are both plain ints, and nothing here links an article to a
                 * ColumnInfoBean, which has no id field of its own.
                 */
                private int columnId;
                /**
                 * publishStr is kept as text, so no date parsing happens in this class.
                 */
                private String publishStr;
                private int sid;
                private String title;

                public int getColumnId() {
                    return columnId;
                }

                public String getPublishStr() {
                    return publishStr;
                }

                public int getSid() {
                    return sid;
                }

                public String getTitle() {
                    return title;
                }
            }

            public static class ColumnInfoBean {

                private String title;

                public String getTitle() {
                    return title;
                }
            }
        }

        /**
         * A course entry; isPurchased is an int flag whose meaning this class does not fix.
         */
        public static class CourseBean {

            private String coverImg;
            private String intro;
            private int isPurchased;
            /**
             * oldPrice is a String and must be parsed before any arithmetic, while participates is
             * already an int.
             */
            private String oldPrice;
            private int participates;
            private int sid;
            private String title;

            public String getCoverImg() {
                return coverImg;
            }

            public String getIntro() {
                return intro;
            }

            public int getIsPurchased() {
                return isPurchased;
            }

            public String getOldPrice() {
                return oldPrice;
            }

            public int getParticipates() {
                return participates;
            }

            public int getSid() {
                return sid;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * The zhibo entry has the widest set of fields; liveStatus (int) and liveStatusLabel
         * (String) arrive separately, and nothing here keeps them in step.
         */
        public static class ZhiboBean {

            private String accessAlias;
            /**
             * accessLive and accessZhubo are ints read as delivered, while accessAlias beside them
             * is text.
             */
            private int accessLive;
            private int accessZhubo;
            private String adStartLabel;
            private AuthorBean author;
            /**
             * chatRoomId is a String, and no format is checked.
             */
            private String chatRoomId;
            private String coverImg;
            private String intro;
            private int liveStatus;
            private String liveStatusLabel;
            private int sid;
            private String title;
            private int userNum;

            public String getAccessAlias() {
                return accessAlias;
            }

            public int getAccessLive() {
                return accessLive;
            }

            public int getAccessZhubo() {
                return accessZhubo;
            }

            public String getAdStartLabel() {
                return adStartLabel;
            }

            public AuthorBean getAuthor() {
                return author;
            }

            public String getChatRoomId() {
                return chatRoomId;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getIntro() {
                return intro;
            }

            public int getLiveStatus() {
                return liveStatus;
            }

            public String getLiveStatusLabel() {
                return liveStatusLabel;
            }

            public int getSid() {
                return sid;
            }

            public String getTitle() {
                return title;
            }

            public int getUserNum() {
                return userNum;
            }

            /**
             * This AuthorBean is its own nested type, not the one in ZhiBoDetailsBean. It lacks
             * authentication and is_follow, so neither can be passed where the other is expected.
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

                /**
                 * Holds three badge strings, including nick_r2, which the BadgesBean in
                 * ZhiBoDetailsBean does not have.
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
