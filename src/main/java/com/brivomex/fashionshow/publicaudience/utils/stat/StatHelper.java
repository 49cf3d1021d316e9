/*
 * Reports screen views and user actions to the analytics object returned by App.getStat().
 * Activities call onResume and onPause, which resolve a page name through findActivityName and
 * bracket it with onPageStart and onPageEnd before forwarding the lifecycle call itself. Each
 * click helper builds a fresh string map of parameters, then sends it under an event id from
 * StatConstants. The map usually holds the person id, sometimes the mobile number, a millisecond
 * timestamp from getClickTime, and event-specific ids or titles. getPersonId and getPersonMobile
 * read the stored UserInfo row so callers can fill those parameters.
 */
package com.brivomex.fashionshow.publicaudience.utils.stat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brivomex.fashionshow.publicaudience.base.App;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class StatHelper {


    /**
     * Returns the page name to report for a context: the activity's fully qualified class name. It
     * returns an empty string when the context is null, is not an Activity, or is an instance of a
     * class in sFilterActivity, and that empty result tells onResume and onPause to skip page
     * tracking. Example: a plain application Context gives "", and a MainActivity instance or
     * subclass also gives "" because of the filter.
     */
    private static String findActivityName(Context context) {
        if (context == null) {
            return "";
        }

        if (!(context instanceof Activity)) {
            return "";
        }

        // Activities listed in sFilterActivity are not reported as pages
        for (Class<? extends Activity> activityClass : sFilterActivity) {
            if (activityClass.isInstance(context)) {
                return "";
            }
        }

        Activity activity = (Activity)context;

        // getClassName() yields the name including its package, so one Activity class always maps
        // to the same page name.
        return activity.getComponentName().getClassName();
    }

    /**
     * Activities excluded from automatic page reporting. Matching uses isInstance, so subclasses
     * are excluded too. Callers can still send page start and end for these screens through
     * onPageStart and onPageEnd directly. Being static, the array is initialised when the class
     * loads, before findActivityName can read it.
     */
    public static final Class<? extends Activity>[] sFilterActivity = new Class[]{MainActivity.class};




    /**
     * Reads the user id from the local greenDAO UserInfo table and returns "" when no row is
     * stored. unique() expects at most one row. Each call runs a database query on the caller's
     * thread.
     */
    public static String getPersonId() {

        UserInfo user = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();

        if (user == null) {
            return "";
        }

        return user.getId();
    }

    /**
     * Same lookup as getPersonId but returns the mobile number field. It also returns "" when no
     * user is stored.
     */
    public static String getPersonMobile() {

        UserInfo user = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();

        if (user == null) {
            return "";
        }

        return user.getPsjMobile();
    }

    /**
     * Call from an Activity's onPause. It first ends the page that onResume started, using the
     * same name from findActivityName, then passes the pause to the analytics object. The pause is
     * forwarded even when the page is filtered out or the context is not an Activity.
     */
    public static void onPause(Context activity) {

        String pageName = findActivityName(activity);

        if(!TextUtils.isEmpty(pageName)) {

            StatHelper.onPageEnd(pageName);
        }

        App.getStat().onPause(activity);
    }


    /**
     * Counterpart of onPause for the Activity's onResume: it starts the page first, then forwards
     * the resume. Start and end names match because both methods call findActivityName on the same
     * Activity.
     */
    public static void onResume(Context activity) {

        String pageName = findActivityName(activity);

        if(!TextUtils.isEmpty(pageName)) {

            StatHelper.onPageStart(pageName);
        }


        App.getStat().onResume(activity);
    }

    /**
     * Pass-through to the analytics object. A page started here should be ended under the same
     * name through onPageEnd.
     */
    public static void onPageStart(String name){
        App.getStat().onPageStart(name);
    }


    public static void onPageEnd(String name){
        App.getStat().onPageEnd(name);
    }

    /**
     * Search box click, where sourcePage records which page showed the box. Like every click
     * helper, it builds a new map per call, so no state is kept between events.
     */
    public static void clickSearchIcon(Context context, String personId, String sourcePage) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put("clicksearchbox_time", getClickTime());
        keyValueMap.put("searchboxsource_page", sourcePage);

        App.getStat().onEvent(context, StatConstants.EVENT_ID_INDEX_SEARCH, keyValueMap);

    }

    public static void clickScanIcon(Context context, String personId, String richScanPage) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put("clickrichscan_time", getClickTime());
        keyValueMap.put("richscan_page", richScanPage);

        App.getStat().onEvent(context, StatConstants.EVENT_ID_INDEX_SCAN, keyValueMap);
    }

    /**
     * Banner click. The page name goes under the key "onpagestart", a key that several home-page
     * helpers share.
     */
    public static void clickBanner(Context context, String pageName, String personId, String bannerId, String bannerTitle, String mobile) {

        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("onpagestart", pageName);
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put(StatConstants.KEY_MOBILE, mobile);
        keyValueMap.put("clickslideshow_time", getClickTime());
        keyValueMap.put("clickslideshow_id", bannerId);
        keyValueMap.put("clickslideshow_title", bannerTitle);

        App.getStat().onEvent(context, StatConstants.EVENT_ID_INDEX_BANNER, keyValueMap);
    }

    public static void clickFunIcon(Context context, String pageName, String personId, String iconId, String iconTitle, String mobile) {

        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("onpagestart", pageName);
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put("clickicon_time", getClickTime());
        keyValueMap.put("clickicon_id", iconId);
        keyValueMap.put("clickicon_title", iconTitle);
        keyValueMap.put(StatConstants.KEY_MOBILE, mobile);


        App.getStat().onEvent(context, StatConstants.EVENT_ID_INDEX_FUN_ICON, keyValueMap);
    }

    /**
     * Unlike its neighbours, this event carries no person id, only the mobile number.
     */
    public static void clickNews(Context context, String pageName, String newsId, String newsTitle, String mobile) {

        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("onpagestart", pageName);
        keyValueMap.put("clicknews_time", getClickTime());
        keyValueMap.put("clicknews_id", newsId);
        keyValueMap.put("clicknews_title", newsTitle);
        keyValueMap.put(StatConstants.KEY_MOBILE, mobile);

        App.getStat().onEvent(context, StatConstants.EVENT_ID_INDEX_NEWS, keyValueMap);
    }

    public static void clickNewsMore(Context context, String pageName, String personId) {

        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("onpagestart", pageName);
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put("clicknewsmore_time", getClickTime());

        App.getStat().onEvent(context, StatConstants.EVENT_ID_INDEX_NEWS_MORE, keyValueMap);
    }

    public static void clickCommendActor(Context context, String pageName, String personId, String actorId, String actorName, String mobile) {

        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("onpagestart", pageName);
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put("clickactor_time", getClickTime());
        keyValueMap.put("clickactor_id", actorId);
        keyValueMap.put("clickactor_name", actorName);
        keyValueMap.put(StatConstants.KEY_MOBILE, mobile);

        App.getStat().onEvent(context, StatConstants.EVENT_ID_INDEX_RECOMMEND_ACTOR, keyValueMap);
    }

    public static void clickCommendActorMore(Context context, String pageName, String personId, String mobile) {

        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("onpagestart", pageName);
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put(StatConstants.KEY_MOBILE, mobile);
        keyValueMap.put("clickactormore_time", getClickTime());

        App.getStat().onEvent(context, StatConstants.EVENT_ID_INDEX_RECOMMEND_ACTOR_MORE, keyValueMap);
    }

    public static void clickIndexPublishIcon(Context context, String pageName, String personId, String mobile) {

        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("onpagestart", pageName);
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put(StatConstants.KEY_MOBILE, mobile);
        keyValueMap.put("clickpublish_time", getClickTime());

        App.getStat().onEvent(context, StatConstants.EVENT_ID_INDEX_PUBLISH, keyValueMap);
    }

    /**
     * Recommended exhibit click, reported under clickcommendproduct. clickExhibitListDetail
     * reports list clicks under clickproduct and uses "clickproduct_title" where this method uses
     * "clickproduct_name".
     */
    public static void clickRecommendExhibit(Context context, String personId, String exhibitId, String exhibitTitle, String mobile) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put("clickproduct_id", exhibitId);
        keyValueMap.put("clickproduct_time", getClickTime());
        keyValueMap.put("clickproduct_name", exhibitTitle);
        keyValueMap.put(StatConstants.KEY_MOBILE, mobile);

        App.getStat().onEvent(context, StatConstants.EVENT_ID_INDEX_COMMEND_EXHIBIT, keyValueMap);
    }

    public static void clickRecommendExhibitMore(Context context, String personId) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put("clickproductmore_time", getClickTime());

        App.getStat().onEvent(context, StatConstants.EVENT_ID_INDEX_COMMEND_EXHIBIT_MORE, keyValueMap);
    }

    /**
     * Bottom tab click. tabIndex is sent as a string under "tab_id", and the click timestamp goes
     * under the key "close_time".
     */
    public static void clickBottomTab(Context context, String personId, String tabIndex, String tabName, String mobile) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put(StatConstants.KEY_MOBILE, mobile);
        keyValueMap.put("tab_id", tabIndex);
        keyValueMap.put("close_time", getClickTime());
        keyValueMap.put("tab_name", tabName);

        App.getStat().onEvent(context, StatConstants.EVENT_ID_BOTTOM_TAB, keyValueMap);
    }

    /**
     * Shares its event id with clickExhibitDetailInvite. The "sourcepage" value, actorlist here
     * and productdetails there, is what separates the two in the reports.
     */
    public static void clickExhibitorListInvite(Context context, String personId, String actorId) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put("actor_id", actorId);
        keyValueMap.put("clickinvitation_time", getClickTime());
        keyValueMap.put("sourcepage", StatConstants.PAGE_EXHIBITOR);

        App.getStat().onEvent(context, StatConstants.EVENT_ID_EXHIBITOR_LIST_INVITE, keyValueMap);
    }

    /**
     * Same pattern for the consult button: it shares clickconsult with clickExhibitDetailIM and
     * differs from it only by sourcepage.
     */
    public static void clickExhibitorListMessage(Context context, String personId, String actorId) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put("actor_id", actorId);
        keyValueMap.put("clickconsult_time", getClickTime());
        keyValueMap.put("sourcepage", StatConstants.PAGE_EXHIBITOR);

        App.getStat().onEvent(context, StatConstants.EVENT_ID_EXHIBITOR_LIST_MESSAGE, keyValueMap);
    }

    /**
     * Exhibitor list item click. It uses the same "clickactor_time" key as clickCommendActor but a
     * different event id, clickactor instead of clickcommendactor.
     */
    public static void clickExhibitorListDetail(Context context, String personId, String actorId, String actorTitle, String mobile) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put(StatConstants.KEY_MOBILE, mobile);
        keyValueMap.put("actor_id", actorId);
        keyValueMap.put("clickactor_time", getClickTime());
        keyValueMap.put("clickactor_title", actorTitle);
        keyValueMap.put("sourcepage", StatConstants.PAGE_EXHIBITOR);

        App.getStat().onEvent(context, StatConstants.EVENT_ID_EXHIBITOR_LIST_DETAIL, keyValueMap);
    }

    public static void clickExhibitListDetail(Context context, String personId, String productId, String productTitle, String mobile) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put(StatConstants.KEY_MOBILE, mobile);
        keyValueMap.put("product_id", productId);
        keyValueMap.put("clickproduct_time", getClickTime());
        keyValueMap.put("clickproduct_title", productTitle);
        keyValueMap.put("sourcepage", StatConstants.PAGE_EXHIBIT);

        App.getStat().onEvent(context, StatConstants.EVENT_ID_EXHIBIT_LIST_DETAIL, keyValueMap);
    }

    /**
     * The back events on the detail screens carry only the person id and the click time.
     */
    public static void clickActorDetailBack(Context context, String personId) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put("clickactordetailback_time", getClickTime());

        App.getStat().onEvent(context, StatConstants.EVENT_ID_EXHIBITOR_DETAIL_BACK, keyValueMap);
    }

    public static void clickExhibitDetailInvite(Context context, String personId, String actorId) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put("clickinvitation_time", getClickTime());
        keyValueMap.put("actor_id", actorId);
        keyValueMap.put("sourcepage", StatConstants.PAGE_EXHIBIT_DETAIL);

        App.getStat().onEvent(context, StatConstants.EVENT_ID_EXHIBIT_DETAIL_INVITE, keyValueMap);
    }

    public static void clickExhibitDetailIM(Context context, String personId, String actorId) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put("clickconsult_time", getClickTime());
        keyValueMap.put("actor_id", actorId);
        keyValueMap.put("sourcepage", StatConstants.PAGE_EXHIBIT_DETAIL);

        App.getStat().onEvent(context, StatConstants.EVENT_ID_EXHIBIT_DETAIL_IM, keyValueMap);
    }

    public static void clickExhibitDetailBack(Context context, String personId) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put("clickproductback_time", getClickTime());

        App.getStat().onEvent(context, StatConstants.EVENT_ID_EXHIBIT_DETAIL_BACK, keyValueMap);
    }

    /**
     * Scan outcome event. Unlike the click helpers, it carries no timestamp parameter, only the
     * raw result and code type passed in by the caller.
     */
    public static void scanResult(Context context, String personId, String scanResult, String codeType) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put(StatConstants.KEY_PERSION_ID, personId);
        keyValueMap.put("scanresult", scanResult);
        keyValueMap.put("codetype", codeType);

        App.getStat().onEvent(context, StatConstants.EVENT_ID_SCAN_RESULT, keyValueMap);

    }

    /**
     * Login events use the two-argument onEvent with no parameter map, so they carry neither
     * person id nor timestamp.
     */
    public static void loginWithCard(Context context) {
        App.getStat().onEvent(context, StatConstants.EVENT_ID_LOGIN_BY_CARD);
    }

    public static void loginWithoutCard(Context context) {
        App.getStat().onEvent(context, StatConstants.EVENT_ID_LOGIN_BY_NO_CARD);
    }





    /**
     * Timestamp shared by the click helpers: milliseconds since the Unix epoch as a decimal
     * string. For example, a clock reading of 1500 ms gives "1500". It is read while the map is
     * built, so it records the time of the helper call rather than a time the caller supplies.
     */
    private static String getClickTime() {
        return String.valueOf(System.currentTimeMillis());
    }




}
