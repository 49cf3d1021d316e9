/*
 * Caches lists as Gson JSON strings in a private preferences file named local_cache, and reads the
 * splash ad from the stored configuration. Every get and put goes through one pair of typed
 * helpers, and loginOut wipes the whole file at once.
 */
package com.brivomex.fashionshow.publicaudience.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivomex.fashionshow.publicaudience.base.App;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.config.model.LanucherAdModel;
import com.brivomex.fashionshow.publicaudience.model.response.ExhibitListResponse;
import com.brivomex.fashionshow.publicaudience.model.response.ExhibitorListResponse;
import com.brivomex.fashionshow.publicaudience.model.response.SearchKeywordData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Data kept on the device: the splash ad of the stored configuration and the cached lists.
 */
public class LocalHelper {

    private static SharedPreferences cache() {
        return App.getApp().getSharedPreferences("local_cache", Context.MODE_PRIVATE);
    }

    public static LanucherAdModel getSplashAdData() {
        // getGlobalConfig is called twice but parses only when the stored text has changed, so the
        // second call returns the cached model.
        return AppConfig.getGlobalConfig() == null ? null : AppConfig.getGlobalConfig().splashAd;
    }

    /**
     * Forgets the cached lists of the visitor who leaves.
     */
    public static void loginOut() {
        // Clears every key in local_cache, whichever list it holds.
        cache().edit().clear().apply();
    }

    public static List<SearchKeywordData> getKeyword() {
        // The TypeToken keeps the element type. Given a plain List class, Gson would fill the list
        // with maps and not SearchKeywordData objects.
        return get("keyword", new TypeToken<List<SearchKeywordData>>() {
        }.getType());
    }

    public static void putKeyword(List<SearchKeywordData> keywords) {
        put("keyword", keywords);
    }

    public static ExhibitListResponse getExhibitList() {
        return get("exhibit_list", ExhibitListResponse.class);
    }

    public static void putExhibitList(ExhibitListResponse list) {
        put("exhibit_list", list);
    }

    public static ExhibitorListResponse getExhibitorList() {
        return get("exhibitor_list", ExhibitorListResponse.class);
    }

    public static void putExhibitorList(ExhibitorListResponse list) {
        put("exhibitor_list", list);
    }

    private static <T> T get(String key, Type type) {
        String json = cache().getString(key, null);
        // Null when the key was never put. T is unchecked, so reading a key as the wrong type
        // fails with ClassCastException at the caller.
        return json == null ? null : new Gson().<T>fromJson(json, type);
    }

    private static void put(String key, Object value) {
        // apply writes to disk in the background but updates memory at once, so a following get
        // already sees the value.
        cache().edit().putString(key, new Gson().toJson(value)).apply();
    }
}
