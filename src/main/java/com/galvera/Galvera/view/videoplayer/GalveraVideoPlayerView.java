package com.galvera.Galvera.view.videoplayer;

import android.content.Context;

import com.galvera.Galvera.capture.session.MediaType;
import com.galvera.Galvera.capture.session.RecordingSession;
import com.galvera.Galvera.capture.session.SessionListener;
import com.galvera.Galvera.view.videoplayer.overlay.EditorButtonsView;
import com.galvera.Galvera.view.videoplayer.overlay.EditorPlaybackControl;
import com.galvera.Galvera.view.videoplayer.overlay.EditorProcessingControl;
import com.galvera.Galvera.view.videoplayer.overlay.TrimmerControl;

import java.util.ArrayList;

/**
 * The replay editor of a recording: IDLE until the session's screen video is merged, then it plays
 * that video, or its trimmed copy once a trim is applied.
 */
public final class GalveraVideoPlayerView extends GalveraGenericVideoPlayerView implements SessionListener
{
	private final RecordingSession session;
	private boolean trimDisabled;

	public GalveraVideoPlayerView(Context context, RecordingSession session)
	{
		super(context);
		this.session = session;
		// Controls are told of events in the order they are added here.
		addControl(new EditorButtonsView(context));
		addControl(new EditorPlaybackControl(context));
		addControl(new EditorProcessingControl(context));
		addControl(new TrimmerControl(context));
		// The listener is added before the closed check so no close is missed; a session that is
		// already closed is loaded now.
		session.addListener(this);
		if (session.isClosed()) {
			onClose(session);
		}
	}

	public RecordingSession getSession()
	{
		return session;
	}

	/** True while the trimmed file plays. */
	public boolean isTrimDisabled()
	{
		return trimDisabled;
	}

	/** The file that plays: the trimmed one while trimDisabled, else the screen video. */
	public String getCurrentVideoPath()
	{
		ArrayList<String> files = session.getFiles(trimDisabled ? MediaType.SCREEN_TRIMMED : MediaType.SCREEN);
		// Null when the session has no file of that type yet; only the first file is used.
		return files.isEmpty() ? null : files.get(0);
	}

	/** Plays the trimmed file. */
	public void applyTrim()
	{
		// Set first, because getCurrentVideoPath reads it to pick the file.
		trimDisabled = true;
		setSource(getCurrentVideoPath());
		start();
	}

	/** Plays the untrimmed video again. */
	public void resetTrim()
	{
		trimDisabled = false;
		setSource(getCurrentVideoPath());
		start();
	}

	/** Ends playback where it is, as at the end of the video. */
	public void onPlaybackComplete()
	{
		if (getState() != PlayerState.COMPLETED) {
			// Pauses first so playback stops where it is, then marks COMPLETED without reaching
			// the end.
			pause();
			changeState(PlayerState.COMPLETED);
		}
	}

	@Override
	public void onClose(RecordingSession session)
	{
		// Before the screen video exists there is no file, so the player stays IDLE.
		if (getCurrentVideoPath() != null) {
			setSource(getCurrentVideoPath());
		}
	}

	@Override
	public void onClean(RecordingSession session)
	{
	}

	@Override
	public void onOpen(RecordingSession session)
	{
	}

	@Override
	public void onRecordingStarted(RecordingSession session)
	{
	}

	@Override
	public void onRecordingStopped(RecordingSession session)
	{
	}

	@Override
	public void onUpdate(RecordingSession session)
	{
	}
}
