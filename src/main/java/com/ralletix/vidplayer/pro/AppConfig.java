package com.ralletix.vidplayer.pro;

/**
 * Fixed values handed to the ad SDK and the privacy dialog.
 */
public class AppConfig {
    // The ad game id; empty until one is assigned to the app.
    public static final String unity_game_ids = "";
    // The privacy page that AppClass_Settings links to as well.
    public static final String PrivacyPolicy_Url = "http://policy-pages.example/2017/11/privacy-policy.html";
}
