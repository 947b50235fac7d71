/*
 * Offers a connectivity check, a no-connection dialog and a one-shot interstitial ad.
 * displayInterstitial creates a new ad and loads it with a default request. It shows the ad as
 * soon as it loads, then hands control back through AdCallback once the ad is closed or fails to
 * load. Callers therefore put their next step inside the callback so that it runs after the ad.
 */
package com.ralletix.vidplayer.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Network check and interstitial ads; the callback runs once the ad is closed or failed to load.
 */
public class AdsManager {
    private static AdsManager instance;

    public interface AdCallback {
        void callbackCall();
    }

    public static AdsManager getInstance() {
        if (instance == null) instance = new AdsManager();
        return instance;
    }

    /**
     * True only when an active network exists and reports itself connected; a missing
     * ConnectivityManager or no active network gives false.
     */
    public static boolean isInternetOn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void alert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.no_connection_title)
                .setMessage(R.string.no_connection_body)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * A new InterstitialAd is made on each call, so repeated calls load separate ads; the ad unit
     * id is read from stored settings under "INTERSTITIAL".
     */
    public void displayInterstitial(Context context, final AdCallback callback) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AppPreferences.getString(context, "INTERSTITIAL", ""));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                callback.callbackCall();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                callback.callbackCall();
            }
        });
        interstitialAd.loadAd(AdRequestManager.getInstance().buildRequest());
    }
}
