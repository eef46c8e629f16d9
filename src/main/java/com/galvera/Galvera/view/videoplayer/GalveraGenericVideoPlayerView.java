/*
 * Plays one source through a MediaPlayer drawn on a full-size SurfaceView, and passes what the
 * player does on to a list of VideoControl objects. setSource resets the player and its controls,
 * then prepares the source asynchronously. start, pause, stop and seekTo then move the player
 * through PlayerState, and each move goes through changeState. changeState records the state,
 * tells each control, calls the matching hook on controls that implement PlayerEventListener, and
 * on STARTED begins a main-handler loop that reports the position every 100 ms until playback
 * stops. The listeners registered in init turn MediaPlayer callbacks into state changes and
 * download progress.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.galvera.Galvera.device.GalveraLog;
import com.galvera.Galvera.settings.GalveraConfig;

import java.util.ArrayList;

/**
 * Plays one video source on a SurfaceView and tells its controls what happens: states, progress
 * while playing, buffering, seeks, layout, and leaving the screen.
 */
public class GalveraGenericVideoPlayerView extends RelativeLayout
{
	/**
	 * Period of the progress loop in milliseconds; a 60-second clip that plays through gives each
	 * control about 600 onProgress calls.
	 */
	private static final int PROGRESS_INTERVAL_MS = 100;

	/**
	 * Kept in the order added. The notifying loops walk a copy, so a callback that changes this
	 * list does not break the walk.
	 */
	protected final ArrayList<VideoControl> controls = new ArrayList<VideoControl>();
	private final Handler handler = GalveraConfig.createMainHandler();
	private SurfaceView surfaceView;
	private MediaPlayer mediaPlayer;
	/**
	 * Starts IDLE and is changed only through changeState, so controls always see the same value
	 * that getState returns.
	 */
	private PlayerState state = PlayerState.IDLE;
	/**
	 * Set by start while the source is being prepared or after a stop. Cleared by setSource, pause
	 * and stop, so a pause during preparation keeps the video from starting on its own.
	 */
	private boolean startWhenPrepared;

	private final Runnable progressUpdate = new Runnable() {
		@Override
		public void run()
		{
			// The loop ends itself: once paused, completed or in error it does not post again, and
			// the next STARTED in changeState begins it anew.
			if (isPlaying()) {
				int position = getCurrentPosition();
				int duration = getDuration();
				for (VideoControl control : new ArrayList<VideoControl>(controls)) {
					control.onProgress(GalveraGenericVideoPlayerView.this, position, duration);
				}
				handler.postDelayed(this, PROGRESS_INTERVAL_MS);
			}
		}
	};

	public GalveraGenericVideoPlayerView(Context context)
	{
		super(context);
		init();
	}

	public GalveraGenericVideoPlayerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		surfaceView = new SurfaceView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(surfaceView, params);
		surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder)
			{
				// The player draws only after a display is set; this runs each time the surface is
				// created again, for example when the view comes back on screen.
				mediaPlayer.setDisplay(holder);
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
			{
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder)
			{
				// Drops the display as the surface goes away, so the player no longer draws into
				// it.
				mediaPlayer.setDisplay(null);
			}
		});

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				changeState(PlayerState.PREPARED);
				// Honours a start requested while preparing or after a stop; start now finds
				// PREPARED and plays.
				if (startWhenPrepared) {
					start();
				}
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				changeState(PlayerState.COMPLETED);
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				GalveraLog.warning("Video error " + what + " " + extra);
				changeState(PlayerState.ERROR);
				// Returning true marks the error as handled, so MediaPlayer does not go on to call
				// the completion listener and move the state to COMPLETED.
				return true;
			}
		});
		mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra)
			{
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
					changeState(PlayerState.BUFFERING);
				} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && state == PlayerState.BUFFERING) {
					// Leaves buffering only if still BUFFERING, so a state set during buffering is
					// not overwritten; the player's own isPlaying decides between STARTED and
					// PAUSED.
					changeState(mediaPlayer.isPlaying() ? PlayerState.STARTED : PlayerState.PAUSED);
				}
				return false;
			}
		});
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent)
			{
				// The percentage is passed as MediaPlayer gives it, 0 to 100.
				for (VideoControl control : new ArrayList<VideoControl>(controls)) {
					control.onDownloadProgress(GalveraGenericVideoPlayerView.this, percent);
				}
			}
		});
	}

	public void addControl(VideoControl control)
	{
		// setPlayer adds the control's view to this layout and applies the current state to it at
		// once.
		controls.add(control);
		control.setPlayer(this);
	}

	/** The control of that name, or null. */
	public VideoControl getControl(String name)
	{
		for (VideoControl control : controls) {
			// The first control with a matching name wins; a null name throws here.
			if (name.equals(control.getName())) {
				return control;
			}
		}
		return null;
	}

	/**
	 * Resets the player to the url and prepares it; the controls are reset first. A source that
	 * can't be opened puts the player in ERROR.
	 */
	public void setSource(String url)
	{
		// Stops the progress loop first, so no onProgress for the old source reaches the controls
		// after the reset.
		handler.removeCallbacks(progressUpdate);
		// reset returns MediaPlayer to its idle state, the only state in which setDataSource is
		// accepted.
		mediaPlayer.reset();
		startWhenPrepared = false;
		// Each control takes out its view, resets and adds it again, still seeing the old state
		// until INIT is set below.
		for (VideoControl control : new ArrayList<VideoControl>(controls)) {
			control.onReset(this);
		}
		try {
			mediaPlayer.setDataSource(url);
			changeState(PlayerState.INIT);
			// Returns at once; the prepared listener later sets PREPARED and starts playback if
			// startWhenPrepared is set.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			GalveraLog.warning("Could not open video " + url + ": " + e.getMessage());
			changeState(PlayerState.ERROR);
		}
	}

	/** Plays; while the source is being prepared, or after a stop, it plays once prepared. */
	public void start()
	{
		// A stopped MediaPlayer must be prepared again before it can start. For example, stop then
		// start goes to INIT and calls prepareAsync, and onPrepared calls start again, which then
		// takes the PREPARED branch.
		if (state == PlayerState.STOPPED) {
			startWhenPrepared = true;
			changeState(PlayerState.INIT);
			mediaPlayer.prepareAsync();
		} else if (state == PlayerState.INIT) {
			startWhenPrepared = true;
		} else if (state == PlayerState.PREPARED || state == PlayerState.PAUSED || state == PlayerState.COMPLETED) {
			mediaPlayer.start();
			changeState(PlayerState.STARTED);
		}
	}

	public void pause()
	{
		startWhenPrepared = false;
		// Acts only while the player is playing, so from PREPARED or INIT the state is left
		// unchanged.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			changeState(PlayerState.PAUSED);
		}
	}

	public void stop()
	{
		startWhenPrepared = false;
		// Through isPrepared this skips IDLE, INIT, STOPPED and ERROR.
		if (isPrepared()) {
			mediaPlayer.stop();
			changeState(PlayerState.STOPPED);
		}
	}

	public void seekTo(int position)
	{
		if (isPrepared()) {
			// MediaPlayer seeks asynchronously; the controls are told the requested position in
			// milliseconds right away, before the seek is done.
			mediaPlayer.seekTo(position);
			for (VideoControl control : new ArrayList<VideoControl>(controls)) {
				control.onSeek(position);
			}
		}
	}

	/** The source is prepared and not stopped. */
	private boolean isPrepared()
	{
		// BUFFERING, PAUSED and COMPLETED count as prepared here.
		return state != PlayerState.IDLE && state != PlayerState.INIT && state != PlayerState.STOPPED && state != PlayerState.ERROR;
	}

	public int getDuration()
	{
		return mediaPlayer.getDuration();
	}

	public int getCurrentPosition()
	{
		return mediaPlayer.getCurrentPosition();
	}

	public boolean isPlaying()
	{
		return mediaPlayer.isPlaying();
	}

	public PlayerState getState()
	{
		return state;
	}

	public void hideControls()
	{
		// Hides the views without changing state, so the next state change shows them again
		// wherever visibleStates allows.
		for (VideoControl control : controls) {
			control.hide();
		}
	}

	public void setZOrderMediaOverlay(boolean isMediaOverlay)
	{
		surfaceView.setZOrderMediaOverlay(isMediaOverlay);
	}

	/**
	 * Tells the controls, and those that listen for playback its event; progress is told while
	 * the player plays.
	 */
	protected void changeState(PlayerState newState)
	{
		// Assigned before anything is told, so a control that reads getState during its callback
		// sees the new state.
		state = newState;
		for (VideoControl control : new ArrayList<VideoControl>(controls)) {
			control.onStateChanged(this, newState);
			// Only PREPARED, STARTED, STOPPED and COMPLETED have hooks; the other states reach
			// controls only through onStateChanged.
			if (control instanceof PlayerEventListener) {
				PlayerEventListener listener = (PlayerEventListener) control;
				if (newState == PlayerState.PREPARED) {
					listener.onReady();
				} else if (newState == PlayerState.STARTED) {
					listener.onStart();
				} else if (newState == PlayerState.STOPPED) {
					listener.onStop();
				} else if (newState == PlayerState.COMPLETED) {
					listener.onPlaybackFinished();
				}
			}
		}
		if (newState == PlayerState.STARTED) {
			// Removing before posting keeps a repeated STARTED, such as a start after buffering
			// ends, from running two loops at once.
			handler.removeCallbacks(progressUpdate);
			handler.post(progressUpdate);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// After the layout pass, so that the controls read the new sizes.
		handler.post(new Runnable() {
			@Override
			public void run()
			{
				// Each control gets onLayoutChanged and then refreshLayout, in that order.
				for (VideoControl control : new ArrayList<VideoControl>(controls)) {
					control.onLayoutChanged(GalveraGenericVideoPlayerView.this);
					control.refreshLayout();
				}
			}
		});
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Ends the progress loop so nothing is reported for a view that left the window. Controls
		// that implement PlayerLifecycleListener also get onRecycle after onDetached.
		handler.removeCallbacks(progressUpdate);
		for (VideoControl control : new ArrayList<VideoControl>(controls)) {
			control.onDetached(this);
			if (control instanceof PlayerLifecycleListener) {
				((PlayerLifecycleListener) control).onRecycle();
			}
		}
	}
}
