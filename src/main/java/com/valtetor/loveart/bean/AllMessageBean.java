package com.valtetor.loveart.bean;

/**
 * Reply of the unread message counters (likes and comments).
 */
public class AllMessageBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int commentCount;
        private int likeCount;

        public int getCommentCount() {
            return commentCount;
        }

        public int getLikeCount() {
            return likeCount;
        }
    }
}
