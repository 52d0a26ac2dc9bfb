// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's saved settings in one libGDX Preferences file; every setter flushes at once. The
 * file is fetched on each call (not kept in a static field), so a new Application in the same
 * JVM gets its own.
 */
public class SettingsManager {

    public static final String PREFS_NAME = "wordsearchid.settings";

    private static final String FIRST_LAUNCH_DONE = "first_launch_done";
    private static final String MUSIC = "music";
    private static final String SOUND = "sound";
    private static final String VIBRATION = "vibration";

    private static Preferences prefs() {
        return Gdx.app.getPreferences(PREFS_NAME);
    }

    public static boolean isFirstLaunchDone() {
        return prefs().getBoolean(FIRST_LAUNCH_DONE, false);
    }

    public static void setFirstLaunchDone(boolean done) {
        setBooleanPrefValue(FIRST_LAUNCH_DONE, done);
    }

    public static boolean isMusicOn() {
        return prefs().getBoolean(MUSIC, true);
    }

    public static void setMusic(boolean on) {
        setBooleanPrefValue(MUSIC, on);
    }

    public static boolean isSoundOn() {
        return prefs().getBoolean(SOUND, true);
    }

    public static void setSound(boolean on) {
        setBooleanPrefValue(SOUND, on);
    }

    public static void setVibration(boolean on) {
        setBooleanPrefValue(VIBRATION, on);
    }

    public static int getIntegerPrefValue(String key, int defValue) {
        return prefs().getInteger(key, defValue);
    }

    public static void setIntegerPrefValue(String key, int value) {
        prefs().putInteger(key, value).flush();
    }

    public static long getLongPrefValue(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void setLongPrefValue(String key, long value) {
        prefs().putLong(key, value).flush();
    }

    public static boolean getBooleanPrefValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBooleanPrefValue(String key, boolean value) {
        prefs().putBoolean(key, value).flush();
    }

    public static String getStringPrefValue(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setStringPrefValue(String key, String value) {
        prefs().putString(key, value).flush();
    }
}
