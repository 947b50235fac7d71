/*
 * Asks for a new playlist name in a title-less window that is as wide as the screen and as tall as
 * its content. Create returns RESULT_OK with the typed name under "EXTRA_ALBUM_TITLE" and closes.
 * An empty field shows a toast and keeps the window open. Cancel closes without setting a result,
 * so the caller receives RESULT_CANCELED and no name. The soft keyboard is requested shortly after
 * creation so that typing can start at once.
 */
package com.ralletix.vidplayer.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class AppClass_MakePlaylist extends Activity {

    public static final String TAG = "CreatePlaylistActivity";
    private EditText playlistInput;
    private TextView promptView;
    private Button createButton;

    /**
     * getText().toString() never returns null, so only the length check decides. A name made only
     * of spaces has a length above zero and is accepted, because nothing is trimmed.
     */
    private View.OnClickListener createClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String playlistName = playlistInput.getText().toString();

            if (playlistName != null && playlistName.length() > 0) {
                setResult(RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE", playlistName));
                finish();
            } else {
                Toast.makeText(AppClass_MakePlaylist.this, R.string.empty_field, Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While this window is open, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.app_design_make_playlist);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        promptView = (TextView) findViewById(R.id.prompt);
        playlistInput = (EditText) findViewById(R.id.playlist);
        // The keyboard request is posted to run 200 ms later through the field's queue. By then
        // the window is normally showing, which showSoftInput needs in order to open the keyboard.
        playlistInput.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(playlistInput, 0);
            }
        }, 200);

        createButton = (Button) findViewById(R.id.create);
        createButton.setOnClickListener(createClickListener);

        // Finishes without calling setResult, so the caller gets the default cancelled result.
        Button cancelBtn = (Button) findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any placeholder in create_playlist is filled with an empty argument, so the prompt
        // carries no playlist name.
        String prompt = String.format(getString(R.string.create_playlist), "");

        promptView.setText(prompt);

    }

}
