/*
 * Holds one list of course lessons as nested plain objects. Each entry carries a favourite flag,
 * publish text, sid, title and a playBriefInfo chain whose main object holds the vid. Only
 * isFavorite has a setter, so it is the one field that can change after the list is built.
 */
package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of the favourite course lessons list.
 */
public class ClassBean {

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

            private int isFavorite;
            private PlayBriefInfoBean playBriefInfo;
            private String publishStr;
            private int sid;
            private String title;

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

                private MainBean main;

                public MainBean getMain() {
                    return main;
                }

                public static class MainBean {

                    /**
                     * Reaching vid takes getPlayBriefInfo().getMain().getVid(), and both
                     * intermediate objects may be null, since nothing here gives them defaults.
                     */
                    private String vid;

                    public String getVid() {
                        return vid;
                    }
                }
            }
        }
    }
}
