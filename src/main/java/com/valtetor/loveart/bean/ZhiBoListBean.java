/*
 * Holds a list-screen response as plain mutable data: a code, message and type at the top, and a
 * DataBean with two lists, onWay and playing. Entries in both lists carry the same fourteen
 * fields, one of them a nested author with its own badges object. No method does more than read or
 * write one field, so nothing checks, defaults or links values; every reference field stays null
 * and every int stays 0 until its setter runs. The two lists use separate classes that match field
 * for field, so an entry of one list cannot be stored in the other without copying each field.
 */
package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Top-level holder. The nested types are static, so each can be created on its own without an
 * instance of this class.
 */
public class ZhiBoListBean {

    /**
     * code is a String, not a number, so any check against a result code has to compare text, for
     * example with equals, rather than with ==.
     */
    private String code;
    /**
     * data is null until setData runs, so readers of getData must handle null before reaching
     * either list.
     */
    private DataBean data;
    private String msg;
    /**
     * type is a primitive int, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class DataBean {
        /**
         * Both lists are stored exactly as given, with no empty default. getOnWay and getPlaying
         * return null until set, and otherwise return the very list object the caller passed in,
         * so later changes to that list show through here.
         */
        private List<OnWayBean> onWay;
        private List<PlayingBean> playing;

        public List<OnWayBean> getOnWay() {
            return onWay;
        }

        public void setOnWay(List<OnWayBean> onWay) {
            this.onWay = onWay;
        }

        public List<PlayingBean> getPlaying() {
            return playing;
        }

        public void setPlaying(List<PlayingBean> playing) {
            this.playing = playing;
        }

        /**
         * One entry of the onWay list. Its fields and accessors match PlayingBean one for one, but
         * the two are unrelated types, so a field added to one does not appear in the other.
         */
        public static class OnWayBean {

            private String accessAlias;
            /**
             * accessLive and accessZhubo are ints read back exactly as set. No method here
             * interprets them, and both are 0 when unset.
             */
            private int accessLive;
            private int accessZhubo;
            /**
             * Both ad-start values are kept as Strings; nothing in this class parses or formats
             * them.
             */
            private String adStartDtAlias;
            private String adStartLabel;
            private AuthorBean author;
            private String chatRoomId;
            private String coverImg;
            private String intro;
            /**
             * liveStatus and liveStatusLabel are set independently, so nothing here keeps the
             * number and its label in step. A caller that changes one has to set the other itself.
             */
            private int liveStatus;
            private String liveStatusLabel;
            /**
             * This sid belongs to the entry; the author object holds its own separate sid field.
             */
            private int sid;
            private String title;
            /**
             * userNum is an int, so counts are limited to int range and read as 0 when never set.
             */
            private int userNum;

            public String getAccessAlias() {
                return accessAlias;
            }

            public void setAccessAlias(String accessAlias) {
                this.accessAlias = accessAlias;
            }

            public int getAccessLive() {
                return accessLive;
            }

            public void setAccessLive(int accessLive) {
                this.accessLive = accessLive;
            }

            public int getAccessZhubo() {
                return accessZhubo;
            }

            public void setAccessZhubo(int accessZhubo) {
                this.accessZhubo = accessZhubo;
            }

            public String getAdStartDtAlias() {
                return adStartDtAlias;
            }

            public void setAdStartDtAlias(String adStartDtAlias) {
                this.adStartDtAlias = adStartDtAlias;
            }

            public String getAdStartLabel() {
                return adStartLabel;
            }

            public void setAdStartLabel(String adStartLabel) {
                this.adStartLabel = adStartLabel;
            }

            public AuthorBean getAuthor() {
                return author;
            }

            public void setAuthor(AuthorBean author) {
                this.author = author;
            }

            public String getChatRoomId() {
                return chatRoomId;
            }

            public void setChatRoomId(String chatRoomId) {
                this.chatRoomId = chatRoomId;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public int getLiveStatus() {
                return liveStatus;
            }

            public void setLiveStatus(int liveStatus) {
                this.liveStatus = liveStatus;
            }

            public String getLiveStatusLabel() {
                return liveStatusLabel;
            }

            public void setLiveStatusLabel(String liveStatusLabel) {
                this.liveStatusLabel = liveStatusLabel;
            }

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }

            /**
             * Author of an onWay entry, reached through getAuthor, which returns null until
             * setAuthor runs.
             */
            public static class AuthorBean {

                private String avatarUrl;
                /**
                 * badges is another nested object and likewise stays null until it is set.
                 */
                private BadgesBean badges;
                private String nickName;
                private int sid;

                public String getAvatarUrl() {
                    return avatarUrl;
                }

                public void setAvatarUrl(String avatarUrl) {
                    this.avatarUrl = avatarUrl;
                }

                public BadgesBean getBadges() {
                    return badges;
                }

                public void setBadges(BadgesBean badges) {
                    this.badges = badges;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public int getSid() {
                    return sid;
                }

                public void setSid(int sid) {
                    this.sid = sid;
                }

                /**
                 * Badge strings for an author. The accessor names keep the fields' underscores, so
                 * avatar_rd is read with getAvatar_rd.
                 */
                public static class BadgesBean {

                    private String avatar_rd;
                    private String nick_r;
                    private String nick_r2;

                    public String getAvatar_rd() {
                        return avatar_rd;
                    }

                    public void setAvatar_rd(String avatar_rd) {
                        this.avatar_rd = avatar_rd;
                    }

                    public String getNick_r() {
                        return nick_r;
                    }

                    public void setNick_r(String nick_r) {
                        this.nick_r = nick_r;
                    }

                    public String getNick_r2() {
                        return nick_r2;
                    }

                    public void setNick_r2(String nick_r2) {
                        this.nick_r2 = nick_r2;
                    }
                }
            }
        }

        /**
         * One entry of the playing list, with the same fields as OnWayBean but its own author
         * type, AuthorBeanX.
         */
        public static class PlayingBean {

            private String accessAlias;
            private int accessLive;
            private int accessZhubo;
            private String adStartDtAlias;
            private String adStartLabel;
            /**
             * author is typed AuthorBeanX, so an AuthorBean taken from an onWay entry cannot be
             * passed to setAuthor here.
             */
            private AuthorBeanX author;
            private String chatRoomId;
            private String coverImg;
            private String intro;
            /**
             * As in OnWayBean, the status code and its label are independent fields with no check
             * linking them.
             */
            private int liveStatus;
            private String liveStatusLabel;
            /**
             * Entry-level sid, separate from the sid held on AuthorBeanX.
             */
            private int sid;
            private String title;
            private int userNum;

            public String getAccessAlias() {
                return accessAlias;
            }

            public void setAccessAlias(String accessAlias) {
                this.accessAlias = accessAlias;
            }

            public int getAccessLive() {
                return accessLive;
            }

            public void setAccessLive(int accessLive) {
                this.accessLive = accessLive;
            }

            public int getAccessZhubo() {
                return accessZhubo;
            }

            public void setAccessZhubo(int accessZhubo) {
                this.accessZhubo = accessZhubo;
            }

            public String getAdStartDtAlias() {
                return adStartDtAlias;
            }

            public void setAdStartDtAlias(String adStartDtAlias) {
                this.adStartDtAlias = adStartDtAlias;
            }

            public String getAdStartLabel() {
                return adStartLabel;
            }

            public void setAdStartLabel(String adStartLabel) {
                this.adStartLabel = adStartLabel;
            }

            public AuthorBeanX getAuthor() {
                return author;
            }

            public void setAuthor(AuthorBeanX author) {
                this.author = author;
            }

            public String getChatRoomId() {
                return chatRoomId;
            }

            public void setChatRoomId(String chatRoomId) {
                this.chatRoomId = chatRoomId;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public int getLiveStatus() {
                return liveStatus;
            }

            public void setLiveStatus(int liveStatus) {
                this.liveStatus = liveStatus;
            }

            public String getLiveStatusLabel() {
                return liveStatusLabel;
            }

            public void setLiveStatusLabel(String liveStatusLabel) {
                this.liveStatusLabel = liveStatusLabel;
            }

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }

            /**
             * Author of a playing entry: the same four fields as AuthorBean, declared as a
             * separate type.
             */
            public static class AuthorBeanX {

                private String avatarUrl;
                private BadgesBeanX badges;
                private String nickName;
                private int sid;

                public String getAvatarUrl() {
                    return avatarUrl;
                }

                public void setAvatarUrl(String avatarUrl) {
                    this.avatarUrl = avatarUrl;
                }

                public BadgesBeanX getBadges() {
                    return badges;
                }

                public void setBadges(BadgesBeanX badges) {
                    this.badges = badges;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public int getSid() {
                    return sid;
                }

                public void setSid(int sid) {
                    this.sid = sid;
                }

                /**
                 * Badge strings for a playing entry's author, matching BadgesBean field for field
                 * and keeping the same underscored accessor names.
                 */
                public static class BadgesBeanX {

                    private String avatar_rd;
                    private String nick_r;
                    private String nick_r2;

                    public String getAvatar_rd() {
                        return avatar_rd;
                    }

                    public void setAvatar_rd(String avatar_rd) {
                        this.avatar_rd = avatar_rd;
                    }

                    public String getNick_r() {
                        return nick_r;
                    }

                    public void setNick_r(String nick_r) {
                        this.nick_r = nick_r;
                    }

                    public String getNick_r2() {
                        return nick_r2;
                    }

                    public void setNick_r2(String nick_r2) {
                        this.nick_r2 = nick_r2;
                    }
                }
            }
        }
    }
}
