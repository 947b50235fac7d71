/*
 * Hosts a preference fragment that turns each setting change into a write on static BaseActivity
 * fields and opens outside links. The activity styles its action bar, then fills its content area
 * with SettingsFragment. The fragment inflates R.xml.settings, starts an interstitial ad that
 * shows itself once loaded, and attaches a listener to each preference it looks up. A layout
 * change, or a sleep-mode or portrait-mode value that differs from the current one, sets the
 * shared static flag that onDestroy reads. The next-video and viewer switches update their fields
 * without that flag, and the share, rate and privacy entries each launch an outside intent.
 */
package com.ralletix.vidplayer.pro;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Settings screen whose preference changes write straight into BaseActivity fields; some changes
 * also flag the app for a restart when this screen is destroyed.
 */
public class AppClass_Settings extends PreferenceActivity {

    /**
     * Static, so it outlives the fragment and is read in onDestroy, which clears it again so only
     * a close after a change restarts the app.
     */
    private static boolean settingsChanged = false;

    /**
     * The action bar is styled before super.onCreate, inside a catch-all, so any failure while
     * styling leaves the screen working but unstyled.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        ActionBar bar = getActionBar();
        if (bar != null) {
            try {
                bar.setDisplayHomeAsUpEnabled(true);
                bar.setDisplayShowTitleEnabled(true);
                // The title view is found through the platform's own resource id. If this yields
                // null, setTextColor below throws and the catch skips only that step, because the
                // background is already set by then.
                TextView textView = (TextView) findViewById(getResources().getIdentifier("action_bar_title", "id", "android"));
                // An opaque light grey.
                bar.setBackgroundDrawable(new ColorDrawable(0xFFF2F2F2));
                textView.setTextColor(Color.BLACK);
            } catch (Exception e) {
            }
        }
        super.onCreate(savedInstanceState);
        // replace swaps out any fragment already in the content container, so the whole screen
        // body is this one fragment.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The check runs on any destroy of this activity, not only when the user closes it, and
        // the restart is handed this activity as its context.
        if (settingsChanged) GlobalPrefs.restartApplication(this);
        settingsChanged = false;
    }

    /**
     * The home arrow only finishes this screen; returning true marks the event handled so the
     * default menu handling is skipped.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static nested fragment; it reaches the activity's state only through the static
     * settingsChanged flag and the static BaseActivity fields.
     */
    public static class SettingsFragment extends PreferenceFragment {
        /**
         * Set to null on dismissal, so it holds the ad only while it is loading or on screen.
         */
        private InterstitialAd interstitialAd;

        @Override public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must run before the findPreference calls below, since those look up keys from this
            // inflated XML and would otherwise find nothing.
            addPreferencesFromResource(R.xml.settings);

            //Interstitial Ads
            final String fb_ad_id_2 = AppPreferences.getString(getContext(),"FBADSINTERSTITIAL2","");
            // The ad placement id comes from stored app preferences under the key above, read
            // fresh on each fragment creation.
            interstitialAd = new InterstitialAd(getContext(), fb_ad_id_2);
            interstitialAd.loadAd();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    interstitialAd = null;
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Show the ad when it's loaded
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });


            final ListPreference layoutPreference = (ListPreference) findPreference("layout");
            final String[] layoutEntries = getResources().getStringArray(R.array.entries_layout);
            // The stored value is a string index into the entries array: a stored "1" shows
            // layoutEntries[1]. It must parse as an integer inside the array's range, or this line
            // throws.
            layoutPreference.setSummary(layoutEntries[Integer.valueOf(layoutPreference.getValue())]);
            layoutPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // newValue is the selected entry value as text, so choosing the third entry
                    // gives "2", which becomes index 2 for both the BaseActivity field and the
                    // summary.
                    Integer layoutIndex = Integer.valueOf(newValue.toString());
                    // Unlike the checkboxes below, this sets the restart flag without comparing
                    // the old and new layout.
                    settingsChanged = true;
                    BaseActivity.layoutSetting = layoutIndex;
                    layoutPreference.setSummary(layoutEntries[layoutIndex]);
                    // Returning true lets the preference store the new value; false would reject
                    // the change.
                    return true;
                }
            });

            final CheckBoxPreference sleepModePreference = (CheckBoxPreference) findPreference("sleep_mode_off");
            sleepModePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean boolSleepMode = (Boolean) newValue;
                    // Only a real change flags a restart: if BaseActivity.isSleepMode is already
                    // true and the box is set to true, no restart follows.
                    if (BaseActivity.isSleepMode != boolSleepMode) {
                        settingsChanged = true;
                    }
                    BaseActivity.isSleepMode = boolSleepMode;
                    return true;
                }
            });

            final CheckBoxPreference switchNextVideoPreference = (CheckBoxPreference) findPreference("switch_to_next_video");

            switchNextVideoPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean switchNextVideo = (Boolean) newValue;
                    // This field changes with no restart flag, so closing the screen after this
                    // alone does not restart the app.
                    BaseActivity.isSwitchNextVideo = switchNextVideo;
                    return true;
                }
            });

            final CheckBoxPreference portraitModePreference = (CheckBoxPreference) findPreference("portrait_mode_off");
            portraitModePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean portraitMode = (Boolean) newValue;
                    // Same rule as sleep mode: the restart is flagged only when the new value
                    // differs from the current field.
                    if (BaseActivity.isPortraitMode != portraitMode) {
                        settingsChanged = true;
                    }
                    BaseActivity.isPortraitMode = portraitMode;
                    return true;
                }
            });

            final CheckBoxPreference video_viewer = (CheckBoxPreference) findPreference("main_video_viewer");
            video_viewer.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean main_video_viewer = (Boolean) newValue;
                    BaseActivity.isBuiltInVideoViewer = main_video_viewer;
                    return true;
                }
            });
            String defaultViewerTitle = getString(R.string.settings_video_viewer_summary);
            Spannable viewerSummary = new SpannableString(defaultViewerTitle);
            // The span covers the whole summary, from 0 to its length, turning the entire text
            // white; flags of 0 use the default span behaviour.
            viewerSummary.setSpan(new ForegroundColorSpan(Color.WHITE), 0, viewerSummary.length(), 0);
            video_viewer.setSummary(viewerSummary);

            Preference sharePreference = findPreference("share_app");
            sharePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override public boolean onPreferenceClick(Preference preference) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_share_app_summary));
                    // The link is built from the running package name, so it points at this
                    // installed app.
                    String PlayStoreLink = "https://market.android.com/details?id=" + getActivity().getPackageName();
                    sendIntent.putExtra(Intent.EXTRA_TEXT, PlayStoreLink);
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.settings_share_app)));
                    // Returning false means the click is not reported as handled, so the
                    // preference's default click handling still runs after the chooser opens.
                    return false;
                }
            });

            Preference rateandreview = findPreference("rate_app");
            rateandreview.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override public boolean onPreferenceClick(Preference preference) {
                    String link = "https://market.android.com/details?id=" + getActivity().getPackageName();
                    Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(browseIntent);
                    return false;
                }
            });

            // The key must match the one in R.xml.settings exactly as written, or findPreference
            // returns null.
            Preference privacyPreference = findPreference("Privacy_police");
            privacyPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override public boolean onPreferenceClick(Preference preference) {
                    Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy-pages.example/2017/11/privacy-policy.html"));
                    startActivity(browseIntent);
                    return false;
                }
            });

        }

    }

}
