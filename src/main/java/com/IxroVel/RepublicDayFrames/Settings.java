/*
 * Lazily creates one Settings wrapper around the default shared preferences and keeps it for the
 * life of the process. It uses the application context, so no activity is held. The image count is
 * written under the key "video_count".
 */
package com.IxroVel.RepublicDayFrames;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App settings kept in the default shared preferences; one instance is shared by every screen.
 */
public class Settings {
    private static final String KEY_VIDEO_COUNT = "video_count";
    /**
     * This instance is created by the first getSettings call, and every later call returns it
     * whatever context is passed.
     */
    private static Settings settings;
    private final SharedPreferences preferences;

    private Settings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static Settings getSettings(Context context) {
        if (settings == null) {
            settings = new Settings(context);
        }
        return settings;
    }

    public void setImageCount(int count) {
        preferences.edit().putInt(KEY_VIDEO_COUNT, count).apply();
    }
}
