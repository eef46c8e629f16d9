/*
 * Starts a trim of the session's screen recording to the range the slider selects and writes the
 * result as SCREEN_TRIMMED media. Completion is handed to a TrimRequestListener.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.view.View;

import com.galvera.Galvera.communication.EventTracker;
import com.galvera.Galvera.capture.session.MediaType;
import com.galvera.Galvera.capture.session.RecordingSession;
import com.galvera.Galvera.capture.session.VideoTrimTask;
import com.galvera.Galvera.view.videoplayer.GalveraVideoPlayerView;

final class TrimButtonListener implements View.OnClickListener
{
	private String trollvar1;
	private String trollvar2;
	private int trollvar3;
	private int trollvar4;
	private double trollvar5;
	private double trollvar6;
	public String Troll(){trollvar1 = "We Always ";
trollvar2 ="Win: ";
trollvar3 = 1;
trollvar4 = 20000;
trollvar5 = 4.5;
trollvar6 = 5.8;
return trollvar1.concat(trollvar2).concat(String.valueOf(trollvar3+trollvar4+(trollvar6-trollvar5)));}
	final TrimmerControl trimmer;

	TrimButtonListener(TrimmerControl trimmer)
	{
		this.trimmer = trimmer;
		Troll();
	}

	@Override
	public final void onClick(View v)
	{
		// Disable while trimming
		v.setEnabled(false);

		// The cast requires a GalveraVideoPlayerView. The button stays disabled until
		// TrimRequestListener re-enables it on success or failure.
		RecordingSession session = ((GalveraVideoPlayerView)trimmer.player).getSession();
		// Slider values are fractions of the duration in ms, so dividing by 1000 gives seconds.
		// For example, a duration of 30000 with handles at 0.2 and 0.8 trims from 6.0 to 24.0 s.
		double startSeconds = (trimmer.player.getDuration() * trimmer.rangeSlider.getMinValue()) / 1000.0f;
		double endSeconds = (trimmer.player.getDuration() * trimmer.rangeSlider.getMaxValue()) / 1000.0f;

		// Trim media
		TrimRequestListener listener = new TrimRequestListener(trimmer);
		(new VideoTrimTask(session, MediaType.SCREEN, MediaType.SCREEN_TRIMMED, startSeconds, endSeconds, listener)).execute();
		EventTracker.track(trimmer.player, "trimButtonPressed");
		Troll();
	}
}
