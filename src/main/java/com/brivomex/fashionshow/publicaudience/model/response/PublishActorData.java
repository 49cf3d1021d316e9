package com.brivomex.fashionshow.publicaudience.model.response;

/**
 * An exhibitor a requirement can be sent to.
 */
public class PublishActorData {
    private String id;
    private String atrName;

    public String getId() {
        return id;
    }

    public String getAtrName() {
        return atrName;
    }
}
