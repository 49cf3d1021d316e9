package com.brivomex.fashionshow.publicaudience.utils;

/**
 * Web page rules.
 */
public class WebUtils {

    /**
     * A page whose token timed out sends the WebView to the web host's token-out page.
     */
    public static boolean isWebTokenOut(String url) {
        return url != null && url.contains("/page/tokenOut");
    }
}
