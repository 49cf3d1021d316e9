/*
 * Decodes Base64 image text into a Bitmap, returning null at each point where decoding fails.
 */
package com.brivomex.fashionshow.publicaudience.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * Base64 文本（可带 "data:image/...;base64," 前缀）转图片，无法解码时返回 null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        // Everything up to the first comma is dropped as a data-URI prefix; text without a comma
        // is decoded whole.
        int comma = base64.indexOf(',');
        byte[] bytes;
        try {
            bytes = Base64.decode(comma >= 0 ? base64.substring(comma + 1) : base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // Also null when the bytes are not an image format BitmapFactory can read.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
