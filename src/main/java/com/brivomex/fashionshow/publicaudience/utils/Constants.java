package com.brivomex.fashionshow.publicaudience.utils;

import com.brivomex.fashionshow.publicaudience.BuildConfig;

/**
 * App-wide constants.
 */
public class Constants {

    /**
     * 展会ID
     */
    public static String EXH_ID = BuildConfig.EXHIBITION_ID;
}
