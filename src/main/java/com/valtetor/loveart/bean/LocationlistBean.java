/*
 * Wraps one page of places: DataBean carries the page flag and the list, and each ResultListBean
 * holds a name, a description and a coordinate String.
 */
package com.valtetor.loveart.bean;

import java.util.List;

/**
 * Reply of one page of places near a coordinate, for tagging a post.
 */
public class LocationlistBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int, not a boolean, so it reads 0 when never set.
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

            private String description;
            /**
             * Both coordinates sit in one String; nothing here splits or parses it.
             */
            private String lngLat;
            private String name;

            public String getDescription() {
                return description;
            }

            public String getLngLat() {
                return lngLat;
            }

            public String getName() {
                return name;
            }
        }
    }
}
