/*
 * Holds the parsed reply as a tree that is read only through getters: PromotionPBean wraps
 * DataBean, whose flags sit beside one PromotionBean. With no setters or constructors, values get
 * in only by writing the private fields directly, as a reflection-based JSON reader does. Until
 * then objects read null and numbers read 0.
 */
package com.valtetor.loveart.bean;

/**
 * Reply of the device token call: login state, update and promotion flags, and the promotion itself.
 */
public class PromotionPBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The three flags are ints, not booleans, and nothing in this class says which values mean
         * yes.
         */
        private int invalidLogin;
        private int needUpdate;
        /**
         * Like any object field here, it is null until filled, so check it before calling its
         * getters.
         */
        private PromotionBean promotion;
        private int showPromotion;

        public int getInvalidLogin() {
            return invalidLogin;
        }

        public int getNeedUpdate() {
            return needUpdate;
        }

        public PromotionBean getPromotion() {
            return promotion;
        }

        public int getShowPromotion() {
            return showPromotion;
        }

        public static class PromotionBean {

            private String imageUrl;
            private String shareTitle;
            private int sid;
            private String target;
            private String targetNativeParam;
            private String targetNativeType;
            private String targetWebUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public int getSid() {
                return sid;
            }

            public String getTarget() {
                return target;
            }

            public String getTargetNativeParam() {
                return targetNativeParam;
            }

            public String getTargetNativeType() {
                return targetNativeType;
            }

            public String getTargetWebUrl() {
                return targetWebUrl;
            }
        }
    }
}
