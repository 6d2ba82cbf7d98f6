package com.valtetor.loveart.bean;

/**
 * Reply that resolves a video vid to its file URL.
 */
public class VideoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String fileURL;

        public String getFileURL() {
            return fileURL;
        }
    }
}
