package com.galvera.Galvera.view.videoplayer;

import android.content.Context;

import com.galvera.Galvera.device.DeviceInfo;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.model.VideoFormat;
import com.galvera.Galvera.view.videoplayer.overlay.BottomBarControl;
import com.galvera.Galvera.view.videoplayer.overlay.EndscreenView;
import com.galvera.Galvera.view.videoplayer.overlay.ErrorIndicatorView;
import com.galvera.Galvera.view.videoplayer.overlay.FaceCamView;
import com.galvera.Galvera.view.videoplayer.overlay.HeaderControl;
import com.galvera.Galvera.view.videoplayer.overlay.LoadingSpinnerControl;
import com.galvera.Galvera.view.videoplayer.overlay.MicrophoneControl;
import com.galvera.Galvera.view.videoplayer.overlay.PlayPauseControl;
import com.galvera.Galvera.view.videoplayer.overlay.TimelineControl;

/**
 * Plays a video from the server in HD or SD, with its header, button bar, timeline, end screen,
 * face cam and commentary.
 */
public final class QualityPlayerView extends GalveraGenericVideoPlayerView
{
	public static final VideoFormat HD = VideoFormat.HIGH;
	public static final VideoFormat SD = VideoFormat.MEDIUM;

	private Video video;
	private VideoFormat quality;

	/** HD on a fast connection, else SD. */
	public QualityPlayerView(Context context)
	{
		super(context);
		// Chosen once when the view is made; a later change of connection does not switch it.
		quality = DeviceInfo.hasFastConnection() ? HD : SD;
		// The header lays itself out below the bar, which must be there first.
		addControl(new BottomBarControl(context));
		addControl(new HeaderControl(context));
		addControl(new TimelineControl(context));
		addControl(new PlayPauseControl(context));
		addControl(new LoadingSpinnerControl(context));
		addControl(new ErrorIndicatorView(context));
		addControl(new EndscreenView(context));
		addControl(new FaceCamView(context));
		addControl(new MicrophoneControl(context));
	}

	public Video getVideo()
	{
		return video;
	}

	/** Tells the controls of the video, then plays its file of the current quality. */
	public void setVideo(Video video)
	{
		this.video = video;
		// Controls hear of the new video before the source is reset, so onVideoInfoChanged runs
		// before their onReset.
		for (VideoControl control : controls) {
			if (control instanceof ButtonBarListener) {
				((ButtonBarListener) control).onVideoInfoChanged(video);
			}
		}
		// Needs a non-null video; the controls have already been told of it by this point.
		setSource(video.getUrlForFormat(quality));
		start();
	}

	public VideoFormat getQuality()
	{
		return quality;
	}

	/** Tells the controls, and plays the current video's file of that quality. */
	public void setQuality(VideoFormat quality)
	{
		this.quality = quality;
		for (VideoControl control : controls) {
			if (control instanceof ButtonBarListener) {
				((ButtonBarListener) control).onQualityChanged(quality);
			}
		}
		// Before any video is set, the quality is only stored for the next setVideo.
		if (video != null) {
			setSource(video.getUrlForFormat(quality));
			start();
		}
	}
}
