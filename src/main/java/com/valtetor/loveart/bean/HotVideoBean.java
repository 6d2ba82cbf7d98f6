/*
 * Plain data holder for one video entry: view count, cover image, video id, location name and a
 * location coordinate string. Each field has a getter and setter that store and return the value
 * as given, with no checks or conversion.
 */
package com.valtetor.loveart.bean;

public class HotVideoBean {

    /**
     * Declared as long, so view counts beyond the int range still fit.
     */
    private long videoviews;
    private String locationName;
    private String videocoverImg;
    private String locationLngLat;
    private String videovid;

    public long getVideoviews() {
        return videoviews;
    }

    public void setVideoviews(long videoviews) {
        this.videoviews = videoviews;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getVideocoverImg() {
        return videocoverImg;
    }

    public void setVideocoverImg(String videocoverImg) {
        this.videocoverImg = videocoverImg;
    }

    public String getLocationLngLat() {
        return locationLngLat;
    }

    public void setLocationLngLat(String locationLngLat) {
        this.locationLngLat = locationLngLat;
    }

    public String getVideovid() {
        return videovid;
    }

    public void setVideovid(String videovid) {
        this.videovid = videovid;
    }
}
