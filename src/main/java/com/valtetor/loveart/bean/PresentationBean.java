/*
 * Holds one column article as a single DataBean: title, publish text and body content, plus
 * playBriefInfo, whose one field is the vid of the episode's media.
 */
package com.valtetor.loveart.bean;

/**
 * Reply of one column article (audio episode page).
 */
public class PresentationBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private PlayBriefInfoBean playBriefInfo;
        private String publishStr;
        private String title;

        public String getContent() {
            return content;
        }

        public PlayBriefInfoBean getPlayBriefInfo() {
            return playBriefInfo;
        }

        public String getPublishStr() {
            return publishStr;
        }

        public String getTitle() {
            return title;
        }

        public static class PlayBriefInfoBean {

            /**
             * Null until filled, and getPlayBriefInfo itself may return null, so check the outer
             * bean before reading this.
             */
            private String vid;

            public String getVid() {
                return vid;
            }
        }
    }
}
