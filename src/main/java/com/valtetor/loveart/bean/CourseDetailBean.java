package com.valtetor.loveart.bean;

/**
 * Reply of a course's description, an HTML text.
 */
public class CourseDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String detailIntro;

        public String getDetailIntro() {
            return detailIntro;
        }
    }
}
