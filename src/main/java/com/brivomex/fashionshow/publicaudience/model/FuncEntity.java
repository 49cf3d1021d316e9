/*
 * Holds one function entry: a title, a link kind in urlType, and either a url or an in-app page
 * key in inClass. isInnerUrl, isOuterUrl and isInnerClass each compare urlType with one of the
 * three TYPE_ constants. For a null or unrecognised urlType all three return false.
 * checkInnerClass separately tests inClass against five of the CLASS_ page keys.
 */
package com.brivomex.fashionshow.publicaudience.model;

import android.text.TextUtils;

public class FuncEntity {

    public String getInClass() {
        return inClass;
    }

    public void setInClass(String inClass) {
        this.inClass = inClass;
    }

    private String title;
    private String inClass;
    private String urlType;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * These are the only urlType values the three is... checks recognise; any other value makes
     * all of them false.
     */
    public final static String TYPE_URL_OUT = "EXTERNAL";
    public final static String TYPE_URL_INNER = "INTERH5";
    public final static String TYPE_CLASS = "INTERNAL";

    public final static String CLASS_HOME_PAGE = "HomePage";

    public final static String CLASS_MESSAGE_PAGE = "Message";

    public final static String CLASS_MINE_PAGE = "Mine";

    public final static String CLASS_EXHIBITOR_PAGE = "Exhibitor";

    public final static String CLASS_EXHIBIT_PAGE = "Exhibits";

    /**
     * None of these five keys is accepted by checkInnerClass, although they are declared alongside
     * the page keys.
     */
    public final static String CLASS_BUSINESS_CIRCLE_MANAGE = "commercialManage";
    public final static String CLASS_INVITE_MANAGE = "invitatManage";
    public final static String CLASS_SCHEDULE = "mySchedule";
    public final static String CLASS_NEWS_LIST = "News";
    public final static String CLASS_CHEST_CARD = "ChestCard";

    public boolean isInnerUrl() {
        // The constant is never null, so TextUtils.equals gives false for a null urlType rather
        // than matching null to null.
        return TextUtils.equals(TYPE_URL_INNER, urlType);
    }

    public boolean isOuterUrl() {
        return TextUtils.equals(TYPE_URL_OUT, urlType);
    }

    public boolean isInnerClass() {
        return TextUtils.equals(TYPE_CLASS, urlType);
    }

    /**
     * Returns false for null or "" inClass. For example "Mine" gives true, but "mySchedule" gives
     * false even though it is a declared CLASS_ key.
     */
    public boolean checkInnerClass() {
        if (TextUtils.isEmpty(inClass)) {
            return false;
        }
        return TextUtils.equals(inClass, CLASS_HOME_PAGE)
                || TextUtils.equals(inClass, CLASS_MESSAGE_PAGE)
                || TextUtils.equals(inClass, CLASS_EXHIBIT_PAGE)
                || TextUtils.equals(inClass, CLASS_EXHIBITOR_PAGE)
                || TextUtils.equals(inClass, CLASS_MINE_PAGE);
    }

}
