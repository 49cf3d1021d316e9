package com.brivomex.fashionshow.publicaudience.model;

/**
 * Answer of an image upload; on success the message is the stored file's URL.
 */
public class ImageUploadEntity {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
