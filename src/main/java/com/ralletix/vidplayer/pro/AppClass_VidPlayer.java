/*
 * Full-screen video player that plays a list of local video files starting from the one the caller
 * picked. onCreate reads the list from the intent, moves the picked video to the front, and builds
 * a single MediaPlayer and the horizontal playlist. Playback begins once the surface exists:
 * surfaceCreated calls playTrack, and onPrepared sizes the surface and starts the player. The
 * field position indexes the reordered list and is shared by the playlist, nextTrack and
 * prevTrack. The VideoControlView calls back through the VideoPlayerControl methods here, and each
 * track switch goes stopPlayback, then playTrack, then a playlist refresh.
 */
package com.ralletix.vidplayer.pro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppClass_VidPlayer extends Activity implements
		VideoControlView.VideoPlayerControl, SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener {

	/**
	 * Set in onStop and cleared in onResume; while it is true, the end of a video does not move on
	 * to the next one.
	 */
	private boolean			inBackground;
	/**
	 * Set by the first surfaceCreated, so later surfaces only reattach the display.
	 */
	private boolean			initialized	= false;

	private MediaPlayer		mediaPlayer;
	private VideoControlView	controller;
	private SurfaceView		surfaceView;
	private SurfaceHolder		surfaceHolder;
	private StartAppAd	startAppAd	= new StartAppAd(this);
	private TrackListAdapter adapter;

	private ArrayList<Track> tracks;
	private Track currentTrack;
	/**
	 * Index into the reordered tracks list; onCreate leaves it at 0, which is the video the caller
	 * picked.
	 */
	private int position;
	private AppLstVw_Horizontal playlistView;
	private boolean repeat;

	/**
	 * Both sizes are read once in onCreate and are not read again after a rotation, so the sizing
	 * code keeps using these values.
	 */
	private int screenHeight;
	private int screenWidth;
	private boolean fromLastView;
	/**
	 * Records whether onPause stopped a playing video, so onResume restarts only that case.
	 */
	private boolean playOnResume;

	// Leaving the screen, or the track menu over it, pauses a playing video; onResume plays it on.
	protected void onPause() {
		playOnResume = mediaPlayer.isPlaying();
		if (playOnResume) {
			mediaPlayer.pause();
		}
		super.onPause();
	}

	protected void onStop() {
		inBackground = true;
		super.onStop();
	}

	protected void onResume() {
		inBackground = false;
		if (playOnResume) {
			mediaPlayer.start();
		}
		super.onResume();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		readScreenSize();

		fromLastView = getIntent().getBooleanExtra("EXTRA_FROM_LAST_VIEW", false);
		// The list must hold at least one track, because tracks.get(position) further down fails
		// on an empty list.
		tracks = getIntent().getParcelableArrayListExtra("EXTRA_VIDEOS");
		position = getIntent().getIntExtra("EXTRA_POSITION", 0);

		// Rotate the list so that the selected video comes first
		if (tracks.size() > 1) {
			// EXTRA_POSITION must be between 0 and size or subList throws; for example, 4 tracks
			// with position 2 become the order 2, 3, 0, 1.
			List<Track> tail = tracks.subList(position, tracks.size());
			List<Track> head = tracks.subList(0, position);
			tracks = new ArrayList<>();
			tracks.addAll(tail);
			tracks.addAll(head);
		}
		position = 0;

		setContentView(R.layout.app_design_video_player);

		surfaceView = (SurfaceView) findViewById(R.id.videoSurface);

		playlistView = (AppLstVw_Horizontal) findViewById(R.id.hlv);
		adapter = new TrackListAdapter(this, tracks);
		playlistView.setAdapter(adapter);
		playlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppClass_VidPlayer.this.position = position;
				currentTrack = tracks.get(AppClass_VidPlayer.this.position);
				// The player must be stopped and reset before playTrack can give it a new data
				// source.
				stopPlayback();
				playTrack(currentTrack);
				playlistView.setVisibility(View.GONE);

				updatePlaylistPosition();
			}
		});
		playlistView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Track track = tracks.get(position);
				showMenu(track);
				return true;
			}
		});

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(AppClass_VidPlayer.this);

		currentTrack = tracks.get(position);

		mediaPlayer = new MediaPlayer();
		// Checked only once, here, so changing the flag later does not affect this player.
		if (BaseActivity.isSwitchNextVideo) {
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (!inBackground)
						nextTrack();
				}
			});
		}
	}

	/**
	 * Tells the adapter which row is playing and redraws the list.
	 */
	private void updatePlaylistPosition() {
		adapter.setPlayPosition(position);
		adapter.notifyDataSetChanged();
	}

	private void readScreenSize() {
		final Display display = getWindowManager().getDefaultDisplay();
		final Point size = new Point();
		display.getSize(size);
		screenHeight = size.y;
		screenWidth = size.x;
	}

	@Override
	public void onBackPressed() {
		if (controller != null && controller.isShowing()) {
			controller.hide();
			playlistView.setVisibility(View.GONE);
		} else {
			if (playlistView.getVisibility() == View.VISIBLE) {
				playlistView.setVisibility(View.GONE);
			} else {
				super.onBackPressed();
				startAppAd.showAd(new AdDisplayListener() {
					@Override
					public void adHidden(Ad ad) {
						finish();
					}

					@Override
					public void adDisplayed(Ad ad) {

					}

					@Override
					public void adClicked(Ad ad) {

					}

					@Override
					public void adNotDisplayed(Ad ad) {
						finish();
					}
				});
			}
		}
	}

	/**
	 * Each call makes a new VideoControlView, which onPrepared attaches once the player is ready.
	 * A missing file or empty path closes the player, and a failure in setDataSource or prepare
	 * only shows a toast.
	 */
	private void playTrack(Track track) {
		controller = new VideoControlView(this, track);
		try {
			final String path = track.getPath();
			if (!TextUtils.isEmpty(path) && new File(path).exists()) {
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
			} else {
				Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.cannot_play_video) + "\n" + currentTrack.getName(),
			               Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap hides the controls when they show and shows them otherwise; only its down acts, as
		// its up comes here too. Returning false leaves the event to other handlers.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		if (controller != null && controller.isShowing()) {
			controller.hide();
		} else if (controller != null) {
			controller.show();
		}
		return false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mediaPlayer.setDisplay(holder);
			// Only the first surface starts playback; one that comes back after onStop only gets
			// the display, and the same video goes on.
			if (initialized) {
				return;
			}
			initialized = true;
			mediaPlayer.setOnPreparedListener(AppClass_VidPlayer.this);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			playTrack(currentTrack);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this,
			               getString(R.string.cannot_play_video) + "\n" + currentTrack.getName(),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void onPrepared(final MediaPlayer mp) {
		// The controls get this activity as their VideoPlayerControl and anchor to the surface
		// container.
		controller.setMediaPlayer(AppClass_VidPlayer.this);
		controller.setAnchorView((RelativeLayout) findViewById(R.id.videoSurfaceContainer));

		int vwidth = mediaPlayer.getVideoWidth();
		int vheight = mediaPlayer.getVideoHeight();
		int orientation = getOrientation();
		ViewGroup.LayoutParams lParam = surfaceView.getLayoutParams();
		// A video with zero width or height makes these ratios infinite or NaN.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			final float aspectRatio = (float) vwidth / (float) vheight;
			final float s_aspectRatio = (float) screenHeight / (float) screenWidth;

			// Portrait case, worked through with a stored 1080x1920 screen and a 1280x544 video:
			// 2.353 is greater than 1.778, so the width is 1920 and the height is 1920/2.353 =
			// 816, then 816/1.5 = 544.
			if (aspectRatio > s_aspectRatio) {
				lParam.width = screenHeight;
				lParam.height = (int) ((int) (screenHeight / aspectRatio) / 1.5);
			} else {
				lParam.width = screenWidth;
				lParam.height = screenHeight;
			}
		}
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			double aspectRatio = (double) vheight / (double) vwidth;
			// Landscape case, worked through with a stored 1080x1920 screen and a 1920x1080 video:
			// the ratio is 0.5625 and 1920*0.5625 = 1080. Since 1080 is not greater than 1080, the
			// width is 1080/0.5625 = 1920 and the height is 1080.
			if (screenWidth > (int) (screenHeight * aspectRatio)) {
				lParam.width = screenHeight;
				lParam.height = (int) ((double) screenHeight * aspectRatio);
			} else {
				lParam.width = (int) ((double) screenWidth / aspectRatio);
				lParam.height = screenWidth;
			}
		}

		mediaPlayer.start();
	}

	@Override
	public int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		return mediaPlayer.getDuration();
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public void pause() {
		mediaPlayer.pause();
	}

	@Override
	public void seekTo(int msec) {
		mediaPlayer.seekTo(msec);
	}

	@Override
	public void start() {
		mediaPlayer.start();
	}

	@Override
	public void setVolume(int value) {
		float volume = (float) (value / 100.0);
		mediaPlayer.setVolume(volume, volume);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
	}

	private void stopPlayback() {
		mediaPlayer.stop();
		mediaPlayer.reset();
	}

	@Override
	public void nextTrack() {
		position++;
		if (position < tracks.size()) {
			stopPlayback();
			currentTrack = tracks.get(position);
			playTrack(currentTrack);
			updatePlaylistPosition();
		} else {
			stopPlayback();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// The controls stop reading the player, which is stopped, reset and let go.
		if (controller != null) {
			controller.hide();
		}
		stopPlayback();
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public void prevTrack() {
		position--;
		if (position >= 0) {
			stopPlayback();
			currentTrack = tracks.get(position);
			playTrack(currentTrack);
			updatePlaylistPosition();
		} else {
			stopPlayback();
			finish();
		}
	}

	@Override
	public void showPlaylist() {
		if (playlistView.getVisibility() == View.VISIBLE) {
			playlistView.setVisibility(View.GONE);
		} else {
			playlistView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setRepeat(ImageView ivRepeat) {
		repeat = !repeat;
		if (repeat) {
			ivRepeat.setImageResource(R.drawable.app_menu_repeate_hover);
		} else {
			ivRepeat.setImageResource(R.drawable.app_menu_nopeate);
		}

		if (mediaPlayer != null) {
			mediaPlayer.setLooping(repeat);
		}
	}

	@Override
	public void showMenu(Track track) {
		track.setType("sampleco");
		startActivity(new Intent(this, AppClass_Menu.class).putExtra("EXTRA_TRACK", track)
				.putExtra("EXTRA_IS_FAVORITE", false).
						putExtra("EXTRA_IS_FROM_PLAYER", true));
	}

	@Override
	public void toggleFullScreen() {

	}

	@Override
	public void toggleScreen(ImageView view) {

	}

	@Override
	public boolean isFullScreen() {
		return false;
	}

	@Override
	public void zoom() {

	}

	@Override
	public void unzoom() {

	}

	@Override
	public void rotateScreen(ImageView ivRotate) {
		int orientation = getOrientation();
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int vwidth = mediaPlayer.getVideoWidth();
		int vheight = mediaPlayer.getVideoHeight();
		ViewGroup.LayoutParams lParam = surfaceView.getLayoutParams();
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			final float aspectRatio = (float) vwidth / (float) vheight;
			final float s_aspectRatio = (float) screenHeight / (float) screenWidth;

			if (aspectRatio > s_aspectRatio) {
				lParam.width = screenHeight;
				lParam.height = (int) ((int) (screenHeight / aspectRatio) / 1.5);
			} else {
				lParam.width = screenWidth;
				lParam.height = screenHeight;
			}
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			double aspectRatio = (double) vheight / (double) vwidth;
			if (screenWidth > (int) (screenHeight * aspectRatio)) {
				lParam.width = screenHeight;
				lParam.height = (int) ((double) screenHeight * aspectRatio);
			} else {
				lParam.width = (int) ((double) screenWidth / aspectRatio);
				lParam.height = screenWidth;
			}
		}
	}

	private int getOrientation() {
		return getResources().getConfiguration().orientation;
	}

	@Override
	public void prevStep() {
		// Jumps back 10000 ms, that is 10 seconds; nextStep jumps forward by the same amount.
		int pos = mediaPlayer.getCurrentPosition() - 10000;
		mediaPlayer.seekTo(pos);
	}

	@Override
	public void nextStep() {
		int pos = mediaPlayer.getCurrentPosition() + 10000;
		mediaPlayer.seekTo(pos);
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}
}
