package com.valtetor.loveart.bean;

/**
 * EventBus event carrying the tag a user picked in the curated article list.
 */
public class EventCateBean {
    private String cate;

    public EventCateBean(String cate) {
        this.cate = cate;
    }

    public String getCate() {
        return cate;
    }
}
