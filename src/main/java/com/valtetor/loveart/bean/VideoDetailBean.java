/*
 * Reads a lesson reply through nested getter-only classes, whose values arrive only by direct
 * field writes, as from a reflection-based JSON reader. Reaching the video takes four hops,
 * getData().getLesson().getPlayBriefInfo().getMain().getVid(), and any hop is null if its part of
 * the reply was not filled.
 */
package com.valtetor.loveart.bean;

/**
 * Reply of one course lesson with its video and share block.
 */
public class VideoDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private LessonBean lesson;

        public LessonBean getLesson() {
            return lesson;
        }

        public static class LessonBean {

            private String content;
            /**
             * isLike is an int as delivered, and this class gives no meaning to its values.
             */
            private int isLike;
            private PlayBriefInfoBean playBriefInfo;
            /**
             * publishStr is text as given, and nothing here parses it.
             */
            private String publishStr;
            private String title;
            private WebShareBean webShare;

            public String getContent() {
                return content;
            }

            public int getIsLike() {
                return isLike;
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

            public WebShareBean getWebShare() {
                return webShare;
            }

            /**
             * Only the main entry is mapped, and MainBean carries just the vid string.
             */
            public static class PlayBriefInfoBean {

                private MainBean main;

                public MainBean getMain() {
                    return main;
                }

                public static class MainBean {

                    private String vid;

                    public String getVid() {
                        return vid;
                    }
                }
            }

            /**
             * Has the same four strings as ZhiBoDetailsBean's WebShareBean but is a different
             * type, so code written for one does not accept the other.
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
