/*
 * Receives the adapter position of the drawer row the user clicked.
 */
package com.ralletix.vidplayer.pro;

public interface NavigationDrawerCallbacks {
    public void onNavigationDrawerItemSelected(int position);
}
