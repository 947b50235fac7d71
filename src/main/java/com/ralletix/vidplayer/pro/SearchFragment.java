/*
 * Search screen for local videos. While the user types, the suggestion adapter queries MediaStore
 * for video titles containing the text. A search button tap, IME Done, a picked suggestion or a
 * picked voice-recognition phrase all go to performSearch, which puts a SearchResultFragment for
 * the current text into the result container. Creating the view also loads an interstitial ad,
 * which is shown as soon as it has loaded.
 */
package com.ralletix.vidplayer.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment
{
    private AutoCompleteTextView autoComplete;
    private SearchCursorAdapter suggestionAdapter;
    private ImageView voiceButton;
    /**
     * Kept in a field so the phrase list's click listener can dismiss the dialog that holds it.
     */
    private AlertDialog voiceResultDialog = null;
    /**
     * Cleared when the user dismisses the ad.
     */
    private InterstitialAd interstitialAd;

    private void initVoiceButton(View mainView)
    {
        voiceButton = (ImageView) mainView.findViewById(R.id.voiceButton);
        voiceButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Free-form speech recognition; the results come back to onActivityResult under
                // REQUEST_VOICE_SEARCH, which must match the check there.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_search));
                startActivityForResult(intent, AppConstants.REQUEST_VOICE_SEARCH);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or other requests are ignored; only an OK result for REQUEST_VOICE_SEARCH is handled.
        if (requestCode == AppConstants.REQUEST_VOICE_SEARCH && resultCode == Activity.RESULT_OK)
        {
            // Holds the recognizer's candidate phrases; an empty or missing list shows "nothing
            // found" instead of a dialog.
            ArrayList<String> resultsSpeech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (resultsSpeech != null && resultsSpeech.size() > 0)
            {
                FragmentActivity activity = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                ListView listView = new ListView(activity);
                listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, resultsSpeech));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        // The chosen phrase replaces the text box contents before performSearch
                        // reads them.
                        String phrase = (String) parent.getItemAtPosition(position);
                        autoComplete.setText(phrase);
                        performSearch();
                        // The dialog is assigned before show() below, so it is set by the time any
                        // item can be clicked.
                        voiceResultDialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                    }
                });
                voiceResultDialog = builder.create();
                voiceResultDialog.setView(listView);
                voiceResultDialog.show();
                Log.i("REQUEST_VOICE_SEARCH", resultsSpeech.toString());
            }
            else
            {
                Toast.makeText(getActivity(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mainView = inflater.inflate(R.layout.app_design_frag_search, container, false);
        // The placement id comes from preferences and defaults to an empty string.
        String ADS_INTERSTITIAL = AppPreferences.getString(getContext(), "FBADSINTERSTITIAL1", "");
        interstitialAd = new InterstitialAd(getContext(), ADS_INTERSTITIAL);
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }
            @Override
            public void onAdLoaded(Ad ad)
            {
                // Shows the ad as soon as it loads, without waiting for any user action.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        ImageView searchButton = (ImageView) mainView.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                performSearch();
            }
        });
        autoComplete = (AutoCompleteTextView) mainView.findViewById(R.id.autocomplete);
        // Starts with no cursor; the filter query provider below supplies a new cursor from
        // getCursor each time the typed text changes.
        suggestionAdapter = new SearchCursorAdapter(getActivity(), null, new String[]{MediaStore.Video.Media.TITLE}, new int[]{R.id.title});
        suggestionAdapter.setDropDownViewResource(R.layout.app_design_row_search_vid);
        autoComplete.setAdapter(suggestionAdapter);
        autoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                performSearch();
            }
        });
        suggestionAdapter.setFilterQueryProvider(new FilterQueryProvider()
        {
            @Override
            public Cursor runQuery(CharSequence constraint)
            {
                return getCursor(constraint);
            }
        });
        suggestionAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter()
        {
            @Override
            public CharSequence convertToString(Cursor cursor)
            {
                // Turns a picked suggestion into its title, which fills the text box before
                // performSearch reads it.
                return cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
            }
        });
        // Only the Done action starts a search; returning false for other actions leaves them to
        // the default handling.
        autoComplete.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    performSearch();
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });
        initVoiceButton(mainView);
        return mainView;
    }

    @Override
    public void onDestroy()
    {
        // Hides the keyboard before the base teardown, while the activity and the text box's
        // window token are still available.
        hideKeyboard();
        super.onDestroy();
    }

    private void hideKeyboard()
    {
        // Needs the fragment attached to an activity and onCreateView to have run, since it uses
        // autoComplete's window token.
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(autoComplete.getWindowToken(), 0);
    }

    /**
     * Matches titles containing the text anywhere: typing "cat" matches "My cat video". Any % or _
     * typed by the user acts as a LIKE wildcard. The projection includes _ID, which the suggestion
     * adapter needs as its cursor row id.
     */
    public Cursor getCursor(CharSequence constraint)
    {
        String selection = MediaStore.Video.Media.TITLE + " LIKE ? ";
        String[] selectionArgs = {"%" + constraint + "%"};
        String[] proj = {MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATA,};
        ContentResolver contentResolver = getActivity().getContentResolver();
        return contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, selection, selectionArgs, null);
    }

    private void performSearch()
    {
        Log.i("performSearch() ", "performSearch() ");
        // Reads whatever is in the box, so an empty box still opens a result fragment with an
        // empty query.
        String query = autoComplete.getText().toString();
        hideKeyboard();
        showFragment(SearchResultFragment.newInstance(query));
    }

    @Override
    protected void showFragment(Fragment fragment)
    {
        if (fragment != null)
        {
            // Each new search replaces the previous result fragment in searchResultLayout; a null
            // fragment is ignored.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.searchResultLayout, fragment).commit();
        }
    }
}
