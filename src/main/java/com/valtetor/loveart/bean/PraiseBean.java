/*
 * Holds one page of message entries under DataBean, with a page flag and a resultList. Each entry
 * names the message author, the text and time, the object the message is about (objType, objMsg,
 * objUserName) and the root item that object belongs to (rootId, rootType, cover, title, subtitle,
 * existence flag). No field in these classes has a setter, so entries cannot be changed through
 * their methods once filled, and until filled every reference is null and every number 0.
 */
package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of one page of the current user's comment or like messages.
 */
public class PraiseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int flag rather than a boolean, so it is 0 when never set.
         */
        private int has_next_page;
        private List<ResultListBean> resultList;

        public int getHas_next_page() {
            return has_next_page;
        }

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ResultListBean {

            private AuthorBean author;
            /**
             * A long number, unlike the String showDt fields in other reply beans; nothing here
             * formats it.
             */
            private long msgDt;
            private int msgObjId;
            private String msgText;
            private String objMsg;
            private String objType;
            private String objUserName;
            private int rootId;
            private String rootObjCover;
            /**
             * rootObjExist is an int flag held apart from the root's title, subtitle and cover, so
             * those Strings may be set or null whatever its value; nothing here ties them
             * together.
             */
            private int rootObjExist;
            private String rootObjSubtitle;
            private String rootObjTitle;
            /**
             * objType and rootType are plain Strings, not enums, so callers compare them as text.
             */
            private String rootType;

            public AuthorBean getAuthor() {
                return author;
            }

            public long getMsgDt() {
                return msgDt;
            }

            public int getMsgObjId() {
                return msgObjId;
            }

            public String getMsgText() {
                return msgText;
            }

            public String getObjMsg() {
                return objMsg;
            }

            public String getObjType() {
                return objType;
            }

            public String getObjUserName() {
                return objUserName;
            }

            public int getRootId() {
                return rootId;
            }

            public String getRootObjCover() {
                return rootObjCover;
            }

            public int getRootObjExist() {
                return rootObjExist;
            }

            public String getRootObjSubtitle() {
                return rootObjSubtitle;
            }

            public String getRootObjTitle() {
                return rootObjTitle;
            }

            public String getRootType() {
                return rootType;
            }

            public static class AuthorBean {

                private String avatarUrl;
                private BadgesBean badges;
                private String nickName;
                private int sid;

                public String getAvatarUrl() {
                    return avatarUrl;
                }

                public BadgesBean getBadges() {
                    return badges;
                }

                public String getNickName() {
                    return nickName;
                }

                public int getSid() {
                    return sid;
                }

                public static class BadgesBean {

                    private String avatar_rd;
                    private String nick_r;
                    private String nick_r2;

                    public String getAvatar_rd() {
                        return avatar_rd;
                    }

                    public String getNick_r() {
                        return nick_r;
                    }

                    public String getNick_r2() {
                        return nick_r2;
                    }
                }
            }
        }
    }
}
