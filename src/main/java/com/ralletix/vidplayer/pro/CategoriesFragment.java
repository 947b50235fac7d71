/*
 * Shows a spinner of video folders and, for the chosen folder, a child video list; it also loads a
 * full-screen interstitial ad that is shown as soon as it arrives. onCreateView starts the ad load
 * and a loader on the activity's LoaderManager. The loader's set of folder paths feeds
 * populateSpinner, which fills the spinner and restores the last saved position. Picking an entry
 * saves its index and swaps in a VideoListFragment for that path. onDestroyView destroys the
 * loader again.
 */
package com.ralletix.vidplayer.pro;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CategoriesFragment extends BaseFragment {
    /**
     * The loader id comes from a fixed string's hash. The loader ends with the view, so no result
     * reaches a fragment that has left.
     */
    private static final int categoryLoaderId = "AppClass_MainCat".hashCode();

    /**
     * Rebuilt on every load result; index 0 is the localized "all" entry and the folders follow
     * it.
     */
    private ArrayAdapter<String> categoryAdapter;
    private Spinner categorySpinner;
    /**
     * Holds the last non-null set that the loader delivered.
     */
    private HashSet<String> folderNames = new HashSet<>();

    /**
     * The listener clears this field once the ad is dismissed.
     */
    private InterstitialAd adInterstitial;

    public CategoriesFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.app_design_frag_vid_nd_cat, container, false);

        //fb ads
        String adsInterstitialId = AppPreferences.getString(getActivity(), "FBADSINTERSTITIAL", "");

        adInterstitial = new InterstitialAd(getActivity(), adsInterstitialId);
        // Load the interstitial ad
        adInterstitial.loadAd();
        // Set the ad listener
        adInterstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Called when the interstitial ad is dismissed
                adInterstitial = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad as soon as it has loaded
                adInterstitial.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        categorySpinner = (Spinner) rootView.findViewById(R.id.spinner);

        // initLoader alone may reuse an existing loader with this id without loading again, so
        // forceLoad starts a fresh load right away. The saved-state bundle is passed as the
        // loader's args.
        getActivity().getLoaderManager().initLoader(
                categoryLoaderId, savedInstanceState, loaderCallbacks
        ).forceLoad();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The loader is destroyed before super so that its callbacks stop while getActivity still
        // returns the activity.
        getActivity().getLoaderManager().destroyLoader(categoryLoaderId);
        super.onDestroyView();
    }

    /**
     * Builds the entries as [all, folder1, folder2, ...]. Folder order is the set's iteration
     * order, which HashSet does not fix, so an index saved earlier may point at a different folder
     * after a reload.
     */
    private void populateSpinner(HashSet<String> folderPaths) {
        List<String> spinnerItems = new ArrayList<>();
        spinnerItems.add(getString(R.string.all));

        for (String path : folderPaths) {
            spinnerItems.add(path);
        }

        categoryAdapter = new SpinnerAdapter(getActivity(),
                spinnerItems.toArray(new String[] {}), SpinnerAdapter.ListType.FOLDERS);
        categoryAdapter.setDropDownViewResource(R.layout.app_design_simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, int position, long id) {
                // Position 0 yields the "all" string itself, which is handed to
                // VideoListFragment.newInstance like any folder path.
                final String path = (String) parent.getItemAtPosition(position);
                showChildFragment(VideoListFragment.newInstance(path));
                GlobalPrefs.putPrefInt(getActivity(), "SPINNER_POSITION_CATEGORIES", position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        // Restores the saved index and falls back to 0 when there are fewer entries now. For
        // example, a saved 3 with only "all" plus one folder gives a count of 2, so entry 0 is
        // selected.
        int position = GlobalPrefs.getPrefInt(getActivity(), "SPINNER_POSITION_CATEGORIES", 0);
        if (position < categoryAdapter.getCount()) {
            categorySpinner.setSelection(position);
        } else {
            categorySpinner.setSelection(0);
        }

    }

    private LoaderManager.LoaderCallbacks<HashSet<String>> loaderCallbacks
            = new LoaderManager.LoaderCallbacks<HashSet<String>>() {
        @Override
        public Loader<HashSet<String>> onCreateLoader(int id, Bundle args) {
            // The loader is built with the application context rather than the activity.
            return VideoLoaders.initVideosAlbums(getActivity().getApplicationContext());
        }
        @Override
        public void onLoadFinished(Loader<HashSet<String>> loader, HashSet<String> data) {
            // A null result leaves the previous spinner contents and folderNames untouched.
            if (data != null) {
                folderNames = data;
                populateSpinner(data);
            }
        }
        @Override
        public void onLoaderReset(Loader<HashSet<String>> loader) { }
    };

}
