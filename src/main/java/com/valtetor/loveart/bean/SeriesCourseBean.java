/*
 * Models a paged list of series courses. An outer object with a code, message and type wraps a
 * data object holding a page number, a next-page flag and a list of course entries. Each entry
 * holds prices, a cover image, title, intro, lesson and participant counts, and int flags for
 * purchase and follow state. All three classes are plain holders whose getters return stored
 * values directly: an unset object or list comes back null, and an unset int comes back as zero.
 */
package com.valtetor.loveart.bean;

import java.util.List;

public class SeriesCourseBean {

    /**
     * Null until setData runs, so getData().getResultList() needs a null check first.
     */
    private DataBean data;
    /**
     * Unlike code and msg, which are strings, type is an int and defaults to zero.
     */
    private int type;
    private String code;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static nested, so it can be created without an outer SeriesCourseBean instance.
     */
    public static class DataBean {

        /**
         * Stored as an int rather than a boolean; an unset value reads as zero.
         */
        private int has_next_page;
        private int pageNo;
        /**
         * The list is stored and returned by reference, so a caller editing the returned list
         * changes this object's contents.
         */
        private List<ResultListBean> resultList;

        public int getHas_next_page() {
            return has_next_page;
        }

        public void setHas_next_page(int has_next_page) {
            this.has_next_page = has_next_page;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }

        /**
         * Static nested class with one instance per course entry on the page.
         */
        public static class ResultListBean {

            private int isPurchased;
            /**
             * Both prices are kept as text, so any formatting arrives as given, and comparing or
             * summing prices needs parsing first.
             */
            private String latestPrice;
            private String coverImg;
            private String oldPrice;
            /**
             * A string, unlike the int flags isPurchased and isFollow, so checks on it must
             * compare text.
             */
            private String isFinish;
            private String title;
            /**
             * Typed as Object, so callers must check and cast the value before using it as text or
             * a structure.
             */
            private Object detailIntro;
            /**
             * An int here, while Author keeps its sid as a String.
             */
            private int sid;
            private int lessonCount;
            /**
             * participative is text, while participates beside it is an int count; the two are
             * read and set separately.
             */
            private String participative;
            private int isFollow;
            private int participates;
            private String intro;
            /**
             * Untyped like detailIntro; the getter returns whatever object was stored.
             */
            private Object coverImgThumbs;
            private int sortt;

            public int getIsPurchased() {
                return isPurchased;
            }

            public void setIsPurchased(int isPurchased) {
                this.isPurchased = isPurchased;
            }

            public String getLatestPrice() {
                return latestPrice;
            }

            public void setLatestPrice(String latestPrice) {
                this.latestPrice = latestPrice;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public String getOldPrice() {
                return oldPrice;
            }

            public void setOldPrice(String oldPrice) {
                this.oldPrice = oldPrice;
            }

            public String getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(String isFinish) {
                this.isFinish = isFinish;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Object getDetailIntro() {
                return detailIntro;
            }

            public void setDetailIntro(Object detailIntro) {
                this.detailIntro = detailIntro;
            }

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public int getLessonCount() {
                return lessonCount;
            }

            public void setLessonCount(int lessonCount) {
                this.lessonCount = lessonCount;
            }

            public String getParticipative() {
                return participative;
            }

            public void setParticipative(String participative) {
                this.participative = participative;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public int getParticipates() {
                return participates;
            }

            public void setParticipates(int participates) {
                this.participates = participates;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public Object getCoverImgThumbs() {
                return coverImgThumbs;
            }

            public void setCoverImgThumbs(Object coverImgThumbs) {
                this.coverImgThumbs = coverImgThumbs;
            }

            public int getSortt() {
                return sortt;
            }

            public void setSortt(int sortt) {
                this.sortt = sortt;
            }
        }
    }
}
