package com.valtetor.loveart.bean;

/**
 * Reply that resolves a media vid to a playable URL and its duration.
 */
public class PlayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private FDBean FD;

        public FDBean getFD() {
            return FD;
        }

        public static class FDBean {

            private String duration;
            private String playURL;

            public String getDuration() {
                return duration;
            }

            public String getPlayURL() {
                return playURL;
            }
        }
    }
}
