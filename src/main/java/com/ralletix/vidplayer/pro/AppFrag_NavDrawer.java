package com.ralletix.vidplayer.pro;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation drawer of the home screen. Row taps are passed on to the hosting activity, which
 * must implement NavigationDrawerCallbacks.
 */
public class AppFrag_NavDrawer extends Fragment implements NavigationDrawerCallbacks {
    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached.
     */
    private NavigationDrawerCallbacks callbacks;
    private NavigationDrawerAdapter adapter;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    // The fragment's view inside the DrawerLayout, opened and closed as the drawer
    private View containerView;

    public AppFrag_NavDrawer() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_design_frag_nav_drawer, container, false);
        RecyclerView drawerList = (RecyclerView) view.findViewById(R.id.drawerList);
        drawerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list always holds the same six rows, so its size never changes.
        drawerList.setHasFixedSize(true);

        // Same order as AppClass_Home.onNavigationDrawerItemSelected reads the positions
        List<DrawerItem> items = new ArrayList<DrawerItem>();
        items.add(newItem(R.string.drawer_all_video, R.drawable.app_drawer_all_video));
        items.add(newItem(R.string.drawer_folder, R.drawable.app_drawer_folder));
        items.add(newItem(R.string.drawer_last_watched, R.drawable.app_drawer_last_watched));
        items.add(newItem(R.string.drawer_favorite, R.drawable.app_drawer_favorite));
        items.add(newItem(R.string.drawer_search, R.drawable.app_drawer_search));
        items.add(newItem(R.string.drawer_settings, R.drawable.app_drawer_settings));

        // Row 0 starts selected; the activity shows its screen itself, so no callback here
        adapter = new NavigationDrawerAdapter(items);
        // Row taps come here first, so the highlight is moved before the activity is told.
        adapter.setNavigationDrawerCallbacks(this);
        drawerList.setAdapter(adapter);
        return view;
    }

    private DrawerItem newItem(int textId, int drawableId) {
        return new DrawerItem(getString(textId), ContextCompat.getDrawable(getActivity(), drawableId));
    }

    // onAttach(Context) calls this one on newer platforms, so it covers every API level
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the activity does not implement
        // NavigationDrawerCallbacks.
        callbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    /**
     * Joins the drawer and the toolbar; fragmentId is this fragment's id in the activity layout.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // Must run once the activity's layout holds fragmentId, since the view is looked up there.
        this.containerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Synced after layout so the toolbar icon matches the drawer state
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }

    /**
     * Does nothing until setup has run.
     */
    public void closeDrawer() {
        if (drawerLayout != null && containerView != null) {
            drawerLayout.closeDrawer(containerView);
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && containerView != null && drawerLayout.isDrawerOpen(containerView);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // NO_POSITION (-1) comes from a row that is being laid out again
        if (position < 0) {
            return;
        }
        // The highlight moves and the drawer closes before the activity switches screens.
        adapter.selectPosition(position);
        closeDrawer();
        // A tap that arrives after onDetach only updates the drawer.
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }
}
