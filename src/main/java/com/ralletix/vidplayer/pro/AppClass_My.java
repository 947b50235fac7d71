/*
 * Application object set up once per process. onCreate stores the static instance, builds the
 * ImageUtil and copies saved preferences into BaseActivity's static fields, so activities read
 * settings without touching preferences. It also keeps a concurrent map of favorite track ids to
 * track types, plus the player volume stored in default shared preferences.
 */
package com.ralletix.vidplayer.pro;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Application subclass that keeps a static instance, loads settings into BaseActivity at startup
 * and holds the in-memory favorite map.
 */
public class AppClass_My extends Application {

    private ImageUtil imageUtil;
    private static AppClass_My instance;
    private ConcurrentHashMap<String, String> favoriteMap = new ConcurrentHashMap<String, String>();

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex classes can load by the time
        // initialize runs.
        android.support.multidex.MultiDex.install(this);
    }

    public ImageUtil getImageUtil() {
        return imageUtil;
    }

    private void initialize() {
        // getInstance returns null until this assignment has run in onCreate.
        instance = this;
        imageUtil = new ImageUtil(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        BaseActivity.isBuiltInVideoViewer = prefs.getBoolean("main_video_viewer",
                true);
        BaseActivity.isSwitchNextVideo = prefs.getBoolean("switch_to_next_video",
                true);
        BaseActivity.isPortraitMode = prefs.getBoolean("portrait_mode_off",
                false);
        BaseActivity.isSleepMode = prefs.getBoolean("sleep_mode_off",
                false);
        BaseActivity.sortOrder = GlobalPrefs.getGlobalPrefInt(this, AppConstants.PREF_SEARCH_ORDERS, 0);
        // The layout preference is stored as a string and parsed here; a non-numeric value makes
        // Integer.valueOf throw.
        BaseActivity.layoutSetting = Integer.valueOf(prefs.getString("layout", "0"));
    }

    //---------------------Get App Instance
    public static AppClass_My getInstance() {
        return instance;
    }

    //---------------------Favorite Map
    public ConcurrentHashMap<String, String> getFavoriteMap() {
        return favoriteMap;
    }

    public void addToFavoriteMap(Track track) {
        // putIfAbsent keeps the first type stored for an id, so a second add with another type
        // does not replace it.
        favoriteMap.putIfAbsent(track.getId(), track.getType());
    }

    public void removeFromFavoriteMap(Track track) {
        favoriteMap.remove(track.getId());
    }

    public void removeFromFavoriteMap(String trackId) {
        // Concatenating turns a null id into the string "null", so remove is never called with a
        // null key.
        favoriteMap.remove("" + trackId);
    }

    public boolean isFavorite(Track track) {
        return favoriteMap.containsKey(track.getId());
    }

    public boolean isFavorite(String trackId) {
        return favoriteMap.containsKey(trackId);
    }

    public void clearFavoriteMap() {
        favoriteMap.clear();
    }

    public void addToFavoriteMap(String id, String type) {
        favoriteMap.putIfAbsent(id, type);
    }

    public int getPlayerVideoVolume() {
        // Returns 100 when the volume was never saved.
        return getPrefs(this).getInt("player_volum_video", 100);
    }

    private SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setPlayerVideoVolume(int level) {
        // commit writes synchronously on the calling thread.
        getPrefs(this).edit().putInt("player_volum_video", level).commit();
    }
}
