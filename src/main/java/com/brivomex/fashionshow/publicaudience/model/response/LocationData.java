/*
 * Holds the id and name of one country, province or city, readable only through getters.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

/**
 * 国家、省份或城市
 */
public class LocationData {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
