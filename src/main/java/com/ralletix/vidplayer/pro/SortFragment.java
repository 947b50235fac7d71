/*
 * Shows a spinner of sort options and, for each choice, opens a SortedVideosFragment built from
 * the chosen position. The position is saved in preferences and restored when the view is created.
 * A saved value past the end of the list falls back to the first entry, so a stored 5 with four
 * options selects 0.
 */
package com.ralletix.vidplayer.pro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class SortFragment extends BaseFragment
{
    private ArrayAdapter<String> sortAdapter;
    private Spinner sortSpinner;

    @Override
    protected void showFragment(Fragment fragment)
    {
        if (fragment != null)
        {
            // Places the fragment in mainLayout; a null fragment is ignored.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mainLayout, fragment).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mainView = inflater.inflate(R.layout.app_design_frag_vid_nd_cat, container, false);
        initSortSpinner(mainView);
        return mainView;
    }

    private void initSortSpinner(View mainView)
    {
        sortSpinner = (Spinner) mainView.findViewById(R.id.spinner);
        String[] spinnerArray = getResources().getStringArray(R.array.entries_sort);
        sortAdapter = new SpinnerAdapter(getActivity(), spinnerArray, SpinnerAdapter.ListType.VIDEOS);
        sortAdapter.setDropDownViewResource(R.layout.app_design_simple_spinner_dropdown_item);
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The position index is what SortedVideosFragment receives, so the order of
                // R.array.entries_sort must match what it expects.
                SortedVideosFragment fragment = SortedVideosFragment.newInstance(position);
                openFragment(fragment);
                GlobalPrefs.putPrefInt(getActivity(), "SPINNER_POSITION_SORT", position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        int spinnerPosition = GlobalPrefs.getPrefInt(getActivity(), "SPINNER_POSITION_SORT", 0);
        // Guards against a saved position that no longer exists, for example after the options
        // array has shrunk.
        if (spinnerPosition < sortAdapter.getCount())
        {
            sortSpinner.setSelection(spinnerPosition);
        }
        else
        {
            sortSpinner.setSelection(0);
        }
    }
}
