/*
 * Shows the video list for one track in R.id.main. onCreate reads the Track parcelled under
 * "EXTRA_TRACK", shows its name as the title, and loads a VideoListFragment built from its id.
 * Tapping the title image closes the screen.
 */
package com.ralletix.vidplayer.pro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AppClass_Category extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView titleImage;
    private Track track;
    private Intent intent;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_design_new_window);

        intent = getIntent();

        // The caller must supply "EXTRA_TRACK". Without it, getParcelableExtra returns null and
        // the getName call below throws.
        track = intent.getParcelableExtra("EXTRA_TRACK");
        titleView = (TextView) findViewById(R.id.title);
        titleImage = (ImageView) findViewById(R.id.titleImage);
        titleImage.setOnClickListener(this);
        titleView.setText(track.getName());

        Fragment fragment = VideoListFragment.newInstance(track.getId());
        showFragment(fragment);
    }

    @Override
    public void onClick(View v) {
        // This listener is registered only on titleImage, so the switch only ever sees that id.
        switch (v.getId()) {
            case R.id.titleImage:
                this.finish();
                break;
        }
    }

    @Override
    protected void showFragment(android.support.v4.app.Fragment fragment) {
        if (fragment != null) {
            // Replaces whatever R.id.main shows with the given fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.main, fragment).commit();
        }
    }   
}
