/*
 * Builds a bottom strip of playback controls from a layout, wires its buttons and two seek bars to
 * a VideoPlayerControl, and keeps the strip on screen only for a while. show makes it visible,
 * starts progressRunnable to refresh position and times once a second, and arms hideRunnable to
 * hide it after HIDE_TIMEOUT. hide cancels both runnables and sets the strip GONE. Both runnables
 * share one main-looper Handler and the showing and dragging flags, so touching either bar holds
 * off the hide timer and releasing it calls show again. Until setMediaPlayer gives a player,
 * clicks, seeking and progress updates do nothing.
 */
package com.ralletix.vidplayer.pro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * On-screen controls of the video player: title, transport buttons, position and volume bars.
 * Shown on demand and hidden again after a few seconds.
 */
public class VideoControlView extends FrameLayout implements View.OnClickListener {

    /**
     * Milliseconds the strip stays visible after the latest show before hideRunnable runs: 3000 ms
     * is three seconds.
     */
    private static final int HIDE_TIMEOUT = 3000;
    /**
     * Milliseconds between position refreshes while showing, so the time text changes once a
     * second.
     */
    private static final int PROGRESS_INTERVAL = 1000;

    private final Track track;
    /**
     * Bound to the main looper, so both runnables run on the UI thread and can touch views.
     * Calling removeCallbacks on this same handler is what cancels them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until setMediaPlayer is called, and every path in this class that reads it checks for
     * null first.
     */
    private VideoPlayerControl player;
    /**
     * True from show until hide. progressRunnable reads it to decide whether to post itself again,
     * and onClick reads it to choose between show and hide.
     */
    private boolean showing;
    /**
     * True while the user holds the position bar's thumb. It keeps updateProgress from resetting
     * the thumb and keeps show from arming the hide timer.
     */
    private boolean dragging;

    private TextView titleView;
    private TextView currentTimeView;
    private TextView endTimeView;
    private ImageView playButton;
    private ImageView repeatButton;
    private ImageView rotateButton;
    private SeekBar seekBar;
    private SeekBar volumeBar;

    /**
     * Posted by show with a HIDE_TIMEOUT delay, and removed whenever the timer must restart or a
     * bar is being touched.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Keeps refreshing the time only while the controls are on screen
            if (showing && player != null) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * Inflates the layout into this view itself (attach is true) before looking up children. The
     * view starts GONE so nothing appears until show is called. track may be null.
     */
    public VideoControlView(Context context, Track track) {
        super(context);
        this.track = track;
        LayoutInflater.from(context).inflate(R.layout.app_design_video_controller, this, true);
        initViews();
        setVisibility(View.GONE);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.controllerTitle);
        currentTimeView = (TextView) findViewById(R.id.controllerCurrentTime);
        endTimeView = (TextView) findViewById(R.id.controllerEndTime);
        playButton = (ImageView) findViewById(R.id.controllerPlay);
        repeatButton = (ImageView) findViewById(R.id.controllerRepeat);
        rotateButton = (ImageView) findViewById(R.id.controllerRotate);
        seekBar = (SeekBar) findViewById(R.id.controllerSeek);
        volumeBar = (SeekBar) findViewById(R.id.controllerVolume);

        // A null track gives an empty title instead of a NullPointerException.
        titleView.setText(track != null ? track.getName() : "");

        // This view's onClick is the one listener for every button and tells them apart by view
        // id. A button whose id is not in this array never reacts.
        int[] buttons = new int[]{R.id.controllerPlay, R.id.controllerPrev, R.id.controllerNext,
                R.id.controllerRew, R.id.controllerFfwd, R.id.controllerPlaylist,
                R.id.controllerRepeat, R.id.controllerMenu, R.id.controllerRotate};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only a user drag seeks; programmatic updates come from updateProgress
                if (fromUser && player != null) {
                    // The progress is in milliseconds because updateProgress sets max to the
                    // duration, so it goes straight to seekTo. The time label is set here because
                    // updateProgress skips its work while dragging.
                    player.seekTo(progress);
                    currentTimeView.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                // Cancels the hide timer so the strip cannot vanish under a finger in the middle
                // of a drag.
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                // With dragging now false, show arms the hide timer again, giving a full
                // HIDE_TIMEOUT after release.
                show();
            }
        });

        // The volume is a level from 0 to 100, read from and written to the app-wide setting.
        volumeBar.setMax(100);
        volumeBar.setProgress(AppClass_My.getInstance().getPlayerVideoVolume());
        // Listener is set after the initial level so it does not write the preference back
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int level, boolean fromUser) {
                if (player != null) {
                    // Every change, whether from the user or from code, goes to the player when
                    // one is set and is always saved to the setting the next controller reads.
                    player.setVolume(level);
                }
                AppClass_My.getInstance().setPlayerVideoVolume(level);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                show();
            }
        });
    }

    /**
     * Applies the bar's current level to the new player at once, so playback starts at the saved
     * volume. It also sets the play/pause icon to match the player's state.
     */
    public void setMediaPlayer(VideoPlayerControl player) {
        this.player = player;
        if (player != null) {
            player.setVolume(volumeBar.getProgress());
        }
        updatePausePlay();
    }

    /**
     * Attaches the controls to the bottom of anchor, replacing an earlier controller there.
     */
    public void setAnchorView(RelativeLayout anchor) {
        // Walks the children from the end, so removeViewAt cannot shift indexes that are still to
        // be visited. Each old controller is hidden first, which cancels its pending runnables.
        for (int i = anchor.getChildCount() - 1; i >= 0; i--) {
            View child = anchor.getChildAt(i);
            if (child instanceof VideoControlView) {
                ((VideoControlView) child).hide();
                anchor.removeViewAt(i);
            }
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width and pinned to the anchor's bottom edge, with height from the layout.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        anchor.addView(this, params);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        showing = true;
        updatePausePlay();

        // A new show restarts the hide timer and the time refresh
        handler.removeCallbacks(progressRunnable);
        // The post starts the once-a-second chain on the next loop turn. The direct updateProgress
        // call below fills the bar right away.
        handler.post(progressRunnable);
        updateProgress();
        handler.removeCallbacks(hideRunnable);
        // While a drag is on, no timer is armed. onStopTrackingTouch calls show, which arms it.
        if (!dragging) {
            handler.postDelayed(hideRunnable, HIDE_TIMEOUT);
        }
    }

    public void hide() {
        // Clearing showing first means a refresh that is already running will not post itself
        // again. The two removals cancel anything still queued.
        showing = false;
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(progressRunnable);
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onClick(View v) {
        // With no player, no button does anything, and the strip is neither shown again nor
        // hidden.
        if (player == null) return;
        int id = v.getId();
        if (id == R.id.controllerPlay) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            // The icon is read back from isPlaying after the call, so it follows the player's real
            // state.
            updatePausePlay();
        } else if (id == R.id.controllerPrev) {
            player.prevTrack();
        } else if (id == R.id.controllerNext) {
            player.nextTrack();
        } else if (id == R.id.controllerRew) {
            player.prevStep();
        } else if (id == R.id.controllerFfwd) {
            player.nextStep();
        } else if (id == R.id.controllerPlaylist) {
            player.showPlaylist();
        } else if (id == R.id.controllerRepeat) {
            // The button view itself is passed so the player can change it.
            player.setRepeat(repeatButton);
        } else if (id == R.id.controllerMenu) {
            player.showMenu(track);
        } else if (id == R.id.controllerRotate) {
            player.rotateScreen(rotateButton);
        }
        // A use that keeps the same track on screen keeps the controls a little longer. The others
        // hide them: after Prev and Next the player is closing or has the new track's controls,
        // and after the playlist button the strip is free to use.
        if (showing && id != R.id.controllerPrev && id != R.id.controllerNext && id != R.id.controllerPlaylist) {
            show();
        } else {
            hide();
        }
    }

    private void updatePausePlay() {
        if (player != null && player.isPlaying()) {
            playButton.setImageResource(R.drawable.app_ctrl_pause);
            playButton.setContentDescription(getContext().getString(R.string.controller_pause));
        } else {
            playButton.setImageResource(R.drawable.app_ctrl_play);
            playButton.setContentDescription(getContext().getString(R.string.controller_play));
        }
    }

    private void updateProgress() {
        // Returns early during a drag so the thumb and time under the finger are not reset to the
        // playing position.
        if (player == null || dragging) return;
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        // A duration of zero or less keeps the previous max, and the end label then shows zero
        // seconds because of formatTime's clamp.
        if (duration > 0) {
            seekBar.setMax(duration);
        }
        seekBar.setProgress(position);
        currentTimeView.setText(formatTime(position));
        endTimeView.setText(formatTime(duration));
    }

    private static String formatTime(int millis) {
        // Negatives are clamped to zero and the value is cut to whole seconds: 61999 ms becomes 61
        // s before secondsToString formats it.
        return GlobalPrefs.secondsToString(Math.max(0, millis) / 1000);
    }

    /**
     * What the controls need from the player screen.
     */
    public interface VideoPlayerControl {
        /**
         * Positions and durations are in milliseconds, as updateProgress and formatTime treat
         * them.
         */
        int getCurrentPosition();

        int getDuration();

        boolean isPlaying();

        void pause();

        void seekTo(int pos);

        void start();

        /**
         * Receives the 0 to 100 level from the volume bar.
         */
        void setVolume(int value);

        void nextTrack();

        void prevTrack();

        void showPlaylist();

        void setRepeat(ImageView ivRepeat);

        void showMenu(Track track);

        void toggleFullScreen();

        void toggleScreen(ImageView view);

        boolean isFullScreen();

        void zoom();

        void unzoom();

        void rotateScreen(ImageView ivRotate);

        void prevStep();

        void nextStep();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        int getBufferPercentage();
    }
}
