/*
 * Thin static wrapper over TALocationManager for ultrasonic positioning, in which every call
 * catches exceptions and only prints them, so no failure reaches the caller. The expected order is
 * init once at startup with the app key and map id, then start and stop around use, clearCache
 * when switching maps, and destroy at exit.
 */
package com.brivomex.fashionshow.publicaudience.utils.location;

import android.content.Context;

import cn.welnetra.uppc.TALocationManager;

/**
 * 超声波
 */

public class UltrasonicLocUtils {
    public final static String UTRASONIC_APP_KEY = "YOUR_ULTRASONIC_APP_KEY";
    public final static String UTRASONIC_MAP_ID = "003";

    /**
     * 只需要调用一次就可以了，需要放在程序开始处
     *
     * @param context
     */
    public static void init(Context context) {
        try {
            TALocationManager.init(context, UTRASONIC_APP_KEY, UTRASONIC_MAP_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始定位
     */
    public static void start() {
        try {
            TALocationManager.getInstance().start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止定位
     */
    public static void stop() {
        try {
            TALocationManager.getInstance().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清缓存 比如 切换地图
     */
    public static  void clearCache() {
        try {
            // Calls the instance's destroy rather than unInit, unlike destroy below, which
            // uninitialises the manager.
            TALocationManager.getInstance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在推出程序时调用
     */
     public static void destroy() {
         try {
             //在activity销毁中，unInit
             TALocationManager.unInit();
         } catch (Exception e) {
             e.printStackTrace();
         }
     }

}
