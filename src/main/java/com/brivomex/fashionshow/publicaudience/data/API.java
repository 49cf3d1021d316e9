/*
 * Collects the server's result codes, command paths and web page addresses, and resolves the two
 * hosts from system properties with BuildConfig values as fallback. HttpManager reads host() again
 * on each service request, but the page addresses are built from webHost() once, when the class is
 * initialized.
 */
package com.brivomex.fashionshow.publicaudience.data;

import com.brivomex.fashionshow.publicaudience.BuildConfig;

/**
 * Server commands (paths relative to the API host) and web pages (on the web host).
 * The hosts are settings: the system properties "api.host" and "api.web.host" override the fixed
 * addresses in BuildConfig. This is the one place that reads them.
 */
public class API {

    public static String host() {
        // Retrofit rejects a base URL without a trailing slash, so an override must end in one.
        return System.getProperty("api.host", BuildConfig.API_HOST);
    }

    public static String webHost() {
        // The page addresses append "page/…" directly to this host, so it needs a trailing slash
        // too.
        return System.getProperty("api.web.host", BuildConfig.API_WEB_HOST);
    }

    /**
     * 返回码：成功 / 登录超时
     */
    public static final String CODE_SUCCESS = "1000";
    public static final String CODE_LOGIN_TIMEOUT = "1001";

    /**
     * Message given to callbacks when the server cannot be reached or answers no envelope.
     */
    public static final String MSG_SERVER_ERROR = "服务器连接错误";

    // 命令
    public static final String APP_CONFIG = "app/config";
    /**
     * Command paths have no leading slash, so Retrofit resolves them below any path in the base
     * URL and not at the host root.
     */
    public static final String GRAPHIC_CODE = "account/graphicCode";
    public static final String SMS_CODE = "account/smsCode";
    public static final String LOGIN = "account/login";
    public static final String CARD_ANALYZE = "user/cardAnalyze";
    public static final String UPLOAD_IMAGE = "upload/image";
    public static final String FEEDBACK = "user/feedback";
    public static final String FACE_VERIFY_CARD = "user/faceVerify";
    public static final String SEARCH_KEYWORD = "search/keywords";
    public static final String EXHIBIT_LIST = "exhibit/list";
    public static final String UPDATE_USER_INFO = "user/update";
    public static final String ADD_FRIEND_V2 = "friend/add";
    public static final String FRIEND_RECORD = "friend/records";
    public static final String EXHIBITOR_COLLECTION = "collection/toggle";
    public static final String EXHIBITOR_LIST_INCLUDE_FILTER = "exhibitor/list";
    public static final String INVITE_START = "invite/start";
    public static final String HOME_INDEX = "home/index";
    public static final String EXPORT_DATA = "export/data";
    public static final String FILTER_LABEL = "filter/label";
    public static final String PUBLISH_ACTOR_LIST = "publish/actors";
    public static final String PUBLISH_REQUIRE = "publish/require";
    public static final String BUSINESS_CIRCLE_LIST = "circle/list";
    public static final String MINE_COUNT = "user/count";
    public static final String COUNTRY_LIST = "location/countries";
    public static final String PROVINCE_LIST = "location/provinces";
    public static final String CITY_LIST = "location/cities";
    public static final String COLLECTION_LIST = "collection/list";
    public static final String FOOTPRINT_LIST = "footprint/list";
    public static final String FRIEND_LIST = "friend/list";
    public static final String SCHEDULE_LIST = "schedule/list";
    public static final String SCHEDULE_COMPLETE = "schedule/complete";

    // 网页
    public static final String PAGE_TERMS = webHost() + "page/terms";
    /**
     * These fields, like PAGE_TERMS above, call webHost() and so are not compile-time constants.
     * They are fixed at class initialization, and setting the property afterwards changes later
     * host() and webHost() calls but not these fields.
     */
    public static final String PAGE_WEB_TAG = webHost() + "page/webTag";
    /**
     * Begins with PAGE_WEB_TAG followed by "/done". WebTagActivity matches links by this prefix,
     * so the registration page itself, PAGE_WEB_TAG plus a query, does not match.
     */
    public static final String PAGE_WEB_TAG_DONE = webHost() + "page/webTag/done";
    public static final String PAGE_EXHIBIT_DETAIL = webHost() + "page/exhibit";
    public static final String PAGE_EXHIBITOR_DETAIL = webHost() + "page/exhibitor";
    public static final String PAGE_VISITOR_DETAIL = webHost() + "page/visitor";
}
