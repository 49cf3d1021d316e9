/*
 * Holds the string identifiers that StatHelper sends to the analytics object: page names, the two
 * shared parameter keys for the user's id and mobile number, and event ids for clicks, the scan
 * result and the two login paths. The values, not the constant names, are what get reported, so
 * changing a value changes the reported key while renaming a constant does not.
 */
package com.brivomex.fashionshow.publicaudience.utils.stat;

public class StatConstants {

    /**
     * Page names. StatHelper sends PAGE_EXHIBITOR, PAGE_EXHIBIT and PAGE_EXHIBIT_DETAIL as the
     * "sourcepage" parameter.
     */
    public static final String PAGE_IDNEX = "homepage";
    public static final String PAGE_MESSAGE = "message";
    public static final String PAGE_EXHIBITOR = "actorlist";
    public static final String PAGE_EXHIBIT = "productlist";
    public static final String PAGE_MINE = "me";

    public static final String PAGE_EXHIBIT_DETAIL = "productdetails";



    /**
     * Parameter keys shared by many StatHelper events.
     */
    public static final String KEY_PERSION_ID = "person_id";
    public static final String KEY_MOBILE = "mobile";

    public static final String EVENT_ID_INDEX_SEARCH = "clicksearchbox";
    public static final String EVENT_ID_INDEX_SCAN = "clickrichscan";
    public static final String EVENT_ID_INDEX_BANNER = "clickslideshow";
    public static final String EVENT_ID_INDEX_FUN_ICON = "clickicon";
    public static final String EVENT_ID_INDEX_NEWS = "clicknews";
    public static final String EVENT_ID_INDEX_NEWS_MORE = "clicknewsmore";
    public static final String EVENT_ID_INDEX_RECOMMEND_ACTOR = "clickcommendactor";
    public static final String EVENT_ID_INDEX_RECOMMEND_ACTOR_MORE = "clickcommendactormore";
    public static final String EVENT_ID_INDEX_PUBLISH = "clickpublish";
    public static final String EVENT_ID_INDEX_COMMEND_EXHIBIT = "clickcommendproduct";
    public static final String EVENT_ID_INDEX_COMMEND_EXHIBIT_MORE = "clickcommendproductmore";
    public static final String EVENT_ID_BOTTOM_TAB = "clicktab";
    /**
     * Has the same value as EVENT_ID_EXHIBIT_DETAIL_INVITE. The two are told apart only by the
     * sourcepage parameter StatHelper adds: actorlist here, productdetails there.
     */
    public static final String EVENT_ID_EXHIBITOR_LIST_INVITE = "clickinvitation";
    /**
     * Has the same value as EVENT_ID_EXHIBIT_DETAIL_IM and is separated from it by sourcepage in
     * the same way.
     */
    public static final String EVENT_ID_EXHIBITOR_LIST_MESSAGE = "clickconsult";
    public static final String EVENT_ID_EXHIBITOR_LIST_DETAIL = "clickactor";
    public static final String EVENT_ID_EXHIBITOR_DETAIL_BACK = "clickactordetailback";


    public static final String EVENT_ID_EXHIBIT_LIST_DETAIL = "clickproduct";
    public static final String EVENT_ID_SCAN_RESULT = "scanQRcode";
    public static final String EVENT_ID_EXHIBIT_DETAIL_INVITE = "clickinvitation";
    public static final String EVENT_ID_EXHIBIT_DETAIL_IM = "clickconsult";
    public static final String EVENT_ID_EXHIBIT_DETAIL_BACK = "clickproductback";

    /**
     * StatHelper.loginWithCard and loginWithoutCard send these without parameters.
     */
    public static final String EVENT_ID_LOGIN_BY_CARD = "bycard";
    public static final String EVENT_ID_LOGIN_BY_NO_CARD = "bynocard";


}
