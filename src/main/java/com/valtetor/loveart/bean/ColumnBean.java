/*
 * Holds a column's entries and its share details as nested plain objects. data carries columnInfo,
 * whose webShare gives the image, message, title and link, alongside the entry list. Each entry
 * has a column id, duration, favourite flag, publish text, sid, title and a playBriefInfo that
 * holds the vid directly. Only isFavorite has a setter.
 */
package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of a column's episode list, with the column's share block; also the favourite column articles list.
 */
public class ColumnBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The share details sit two levels down, at getColumnInfo().getWebShare(), and either
         * level may be null, since nothing here gives them defaults.
         */
        private ColumnInfoBean columnInfo;
        private List<ResultListBean> resultList;

        public ColumnInfoBean getColumnInfo() {
            return columnInfo;
        }

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ColumnInfoBean {

            private WebShareBean webShare;

            public WebShareBean getWebShare() {
                return webShare;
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

        public static class ResultListBean {

            /**
             * Kept separate from the entry's own sid.
             */
            private int columnId;
            private int duration;
            private int isFavorite;
            private PlayBriefInfoBean playBriefInfo;
            private String publishStr;
            private int sid;
            private String title;

            public int getColumnId() {
                return columnId;
            }

            public int getDuration() {
                return duration;
            }

            public int getIsFavorite() {
                return isFavorite;
            }

            public void setIsFavorite(int isFavorite) {
                this.isFavorite = isFavorite;
            }

            public PlayBriefInfoBean getPlayBriefInfo() {
                return playBriefInfo;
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

            public static class PlayBriefInfoBean {

                /**
                 * Unlike in ClassBean and ClassHourBean, vid sits directly on playBriefInfo with
                 * no main level in between, so code shared across the three beans must read it
                 * differently.
                 */
                private String vid;

                public String getVid() {
                    return vid;
                }
            }
        }
    }
}
