package com.valtetor.loveart.bean;

/**
 * EventBus event carrying the place picked for a new post: its "lng,lat" and its name (both empty
 * when the place was cleared).
 */
public class EventLocationBean {
    private String lngLat;
    private String name;

    public EventLocationBean(String lngLat, String name) {
        this.lngLat = lngLat;
        this.name = name;
    }

    public String getLngLat() {
        return lngLat;
    }

    public String getName() {
        return name;
    }
}
