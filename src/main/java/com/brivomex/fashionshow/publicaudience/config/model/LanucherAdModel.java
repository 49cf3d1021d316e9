/*
 * Read-only splash ad settings that Gson fills into the private fields from the configuration's
 * splashAd object. Absent keys leave enable false and duration zero.
 */
package com.brivomex.fashionshow.publicaudience.config.model;

/**
 * The splash ad: shown when enabled; a click opens url.
 */
public class LanucherAdModel {

    private boolean enable;
    private String title;
    private String url;
    private String image;
    private int duration;

    public boolean getEnable() {
        return enable;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public int getDuration() {
        return duration;
    }
}
