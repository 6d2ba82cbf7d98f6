package com.valtetor.loveart.bean;

/**
 * Reply of a comment delete; data.success is 1 when the comment is gone.
 */
public class DeleteBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int success;

        public int getSuccess() {
            return success;
        }
    }
}
