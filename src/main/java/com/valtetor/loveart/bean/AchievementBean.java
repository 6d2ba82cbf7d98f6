package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of the badge list on the achievements screen; data is a JSON array of badges.
 */
public class AchievementBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One badge. No screen reads it yet besides the achievements grid; the keys follow the badge
     * list reply.
     */
    public static class DataBean {

        private String title;
        private String icon;
        private int isGet;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public int getIsGet() {
            return isGet;
        }
    }
}
