/*
 * Hosts the app's main screen, which has a toolbar, a navigation drawer, two banner ads and a
 * container for the page fragments. onCreate sets up the toolbar, the setup service, the ads, the
 * Unity Ads SDK and the drawer, then opens the sorted "All Video" page. Each drawer selection
 * swaps the fragment in R.id.container and retitles the toolbar. Choosing Favorites may first play
 * a Unity video ad. The inner listener's finish or error callback then opens the favourites, so
 * the fragment and title are shared between the drawer handler and that listener.
 */
package com.ralletix.vidplayer.pro;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.log.DeviceLog;
import com.unity3d.services.core.misc.Utilities;

public class AppClass_Home extends android.support.v7.app.AppCompatActivity implements NavigationDrawerCallbacks {


    private Toolbar toolbar;
    private AppFrag_NavDrawer drawerFragment;
    /**
     * Holds the drawer position last chosen. It starts at 0 in onCreate and is written to
     * GlobalPrefs under PREF_LAST_OPEN_PAGE on each selection.
     */
    private int lastPage;

    /**
     * Not the sleep-mode setting: onCreate reads that from BaseActivity.isSleepMode.
     */
    public static volatile boolean isSleepMode;
    /**
     * Holds the Unity placement that is checked and shown for Favorites. The constructor sets it
     * to "video", and onUnityAdsReady only ever assigns "video" again.
     */
    String placementId;
    /**
     * Holds the fragment last placed in the container. Both the drawer handler and the ad
     * callbacks replace it.
     */
    android.support.v4.app.Fragment currentFragment;
    /** Set once the Favorites entry shows the Unity ad, whose error then shows the favourites. */
    boolean adShownForFavorites;


    public AppClass_Home() {
        currentFragment = null;
        placementId = "video";
    }

    /**
     * Builds an AdMob banner from the unit id stored under the "BANNER" preference, using the
     * shared AdRequestManager request, and adds it to adViewRel. The listener then hides that
     * container on failure or shows it once an ad loads.
     */
    private void loadBannerAd() {
        String banner_id = AppPreferences.getString(this, "BANNER", "");
        final RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adViewRel);
        com.google.android.gms.ads.AdRequest pubBannerAd = AdRequestManager.getInstance().buildRequest();
        com.google.android.gms.ads.AdView bannerAdmob = new com.google.android.gms.ads.AdView(this);
        bannerAdmob.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        bannerAdmob.setAdUnitId(banner_id);
        bannerAdmob.loadAd(pubBannerAd);
        adLayout.addView(bannerAdmob);
        bannerAdmob.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed banner takes up no space.
                adLayout.setVisibility(View.GONE);
                // Logs the AdMob error code under the tag "error".
                Log.e("error", "" + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_design_main_topdrawer);
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("All Video");
        // Starts AppServices_Setup each time the activity is created.
        startService(new Intent(this, AppServices_Setup.class));
        // The Facebook banner id is read from "FBADSBANNER". Unlike the AdMob banner, this banner
        // is added and loaded without an internet check.
        String fb_banner_id = AppPreferences.getString(this, "FBADSBANNER", "");
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        AdView fbBanner = new AdView(this, fb_banner_id, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(fbBanner);
        fbBanner.loadAd();

        if (AdsManager.isInternetOn(this)) {
            loadBannerAd();
        }

        // Registers the inner listener for all Unity Ads events. The final false turns off test
        // mode.
        UnityAds.initialize(this, AppConfig.unity_game_ids, new UnityAdsListener(), false);


        // Opens on position 0, the sorted list, to match the "All Video" title set above.
        lastPage = 0;
        currentFragment = new SortFragment();
        showFragment(currentFragment);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (BaseActivity.isSleepMode) {
            // Applied only when isSleepMode is set before creation.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // getActionBar returns the framework action bar, not the support toolbar set above, and it
        // is hidden only if one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The drawer fragment is found through the framework fragment manager rather than the
        // support one. setup links it to the drawer layout and the toolbar, and the drawer starts
        // closed.
        this.drawerFragment = (AppFrag_NavDrawer) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        this.drawerFragment.setup(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), this.toolbar);
        this.drawerFragment.closeDrawer();

    }

    /**
     * Maps positions 0 to 5 to pages. For example, position 2 sets LastViewedFragment and "Last
     * Watched", saves 2 as the last page and shows that fragment. Position 5 only starts the
     * settings activity, and any other number changes nothing, so the current fragment is shown
     * again in both cases.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {


        if (position == 0) {
            currentFragment = new SortFragment();
            toolbar.setTitle("All Video");
        } else if (position == 1) {
            currentFragment = new CategoriesFragment();
            toolbar.setTitle("Folder");
        } else if (position == 2) {
            currentFragment = new LastViewedFragment();
            toolbar.setTitle("Last Watched");
        } else if (position == 3) {
            // When an ad shows, currentFragment is unchanged here, so the old fragment is re-added
            // below and Favorites is set and shown by the finish or error callback.
            if (UnityAds.isReady(placementId)) {
                adShownForFavorites = true;
                UnityAds.show(this, placementId);
            } else {
                currentFragment = new FavoritesFragment();
                toolbar.setTitle("Favorite");
            } 

        } else if (position == 4) {
            currentFragment = new SearchFragment();
            toolbar.setTitle("Search");

        } else if (position == 5) {
            startActivity(new Intent(this, AppClass_Settings.class));

        }

        // Stores the selected page as the last one open.
        lastPage = position;
        // The position is saved even for settings and for the ad path, where the page shown has
        // not changed yet.
        GlobalPrefs.putGlobalPrefInt(this, AppConstants.PREF_LAST_OPEN_PAGE, lastPage);
        Log.i("onClick ", "menu");
        showFragment(currentFragment);
    }

    protected void showFragment(android.support.v4.app.Fragment fragment) {
        if (fragment != null) {
            // Each selection replaces the fragment shown in the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }

    }

    /**
     * The first back press closes an open drawer. Only with the drawer closed does back leave the
     * activity.
     */
    @Override
    public void onBackPressed() {

        if (this.drawerFragment.isDrawerOpen()) {
            this.drawerFragment.closeDrawer();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Receives the Unity Ads callbacks. Both finish and error can switch the screen to the
     * favourites page.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        private UnityAdsListener() {
        }

        @Override
        public void onUnityAdsReady(final String placementId) {
            DeviceLog.debug("onUnityAdsReady: " + placementId);
            // The placement is assigned on the UI thread, the same thread on which the drawer
            // handler reads it.
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Returns for every id but "video".
                    if (!placementId.equals("video")) {
                        return;
                    }
                    AppClass_Home.this.placementId = placementId;
                }
            });
            reportEvent("Ready", placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            DeviceLog.debug("onUnityAdsStart: " + placementId);
            reportEvent("Start", placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            DeviceLog.debug("onUnityAdsFinish: " + placementId + " - " + finishState);
            reportEvent("Finish", placementId + " " + finishState);
            // After the ad, the favourites are shown under their title.
            currentFragment = new FavoritesFragment();
            toolbar.setTitle("Favorite");
            showFragment(currentFragment);
        }

        /**
         * Once adShownForFavorites is set, it stays true, so every later error also opens the
         * favourites.
         */
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            DeviceLog.debug("onUnityAdsError: " + unityAdsError + " - " + message);
            reportEvent("Error", unityAdsError + " " + message);
            // An error before any ad, as when the SDK fails to initialise, changes no page.
            if (!adShownForFavorites) {
                return;
            }
            currentFragment = new FavoritesFragment();
            toolbar.setTitle("Favorite");
            showFragment(currentFragment);
        }

        private void reportEvent(String event, String detail) {

        }
    }
}
