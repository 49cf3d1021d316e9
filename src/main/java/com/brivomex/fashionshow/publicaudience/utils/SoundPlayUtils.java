/*
 * Holds one shared SoundPool for the scan beep. init creates it once and loads the sound, play
 * plays a loaded sound by id, and release frees it and nulls the field so that init can build it
 * again.
 */
package com.brivomex.fashionshow.publicaudience.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.brivomex.fashionshow.publicaudience.R;

/**
 * 扫码提示音：init 载入声音，play(1) 播放第一个，release 释放
 */
public class SoundPlayUtils {

    private static SoundPool sSoundPool;

    public static void init(Context context) {
        if (sSoundPool == null) {
            // Plays at most one stream at a time, on the music stream.
            sSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            // Loading runs in the background, so a play call made before it finishes does nothing
            // audible. The application context keeps the static pool from holding an activity.
            sSoundPool.load(context.getApplicationContext(), R.raw.beep_scan, 1);
        }
    }

    /**
     * @param soundId 声音序号，从 1 开始，按载入的顺序
     */
    public static void play(int soundId) {
        if (sSoundPool != null) {
            // Full volume on both channels, priority 0, no loop, normal rate.
            sSoundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    public static void release() {
        if (sSoundPool != null) {
            sSoundPool.release();
            sSoundPool = null;
        }
    }
}
