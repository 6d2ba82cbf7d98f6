/*
 * Holds one page of the current user's fans or followings: DataBean's resultList gives one
 * ResultListBean per user with avatar, nickname, intro, sid, an addEachOther int and a three-field
 * BadgesBean. Every field is read-only; unset ints read as 0 and unset objects as null.
 */
package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of one page of the current user's fans or followings.
 */
public class FansFollowBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ResultListBean {

            /**
             * addEachOther is an int with no setter, so it can't be changed on a held item, and a
             * fresh reply is the only way to get a new value.
             */
            private int addEachOther;
            private String avatarUrl;
            private BadgesBean badges;
            private String intro;
            private String nickName;
            private int sid;

            public int getAddEachOther() {
                return addEachOther;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public BadgesBean getBadges() {
                return badges;
            }

            public String getIntro() {
                return intro;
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
