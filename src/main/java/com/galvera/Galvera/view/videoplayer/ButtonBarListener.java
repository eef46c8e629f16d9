package com.galvera.Galvera.view.videoplayer;

import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.model.VideoFormat;

/**
 * A control of a QualityPlayerView that follows its video and quality.
 */
public interface ButtonBarListener
{
	void onVideoInfoChanged(Video video);

	/**
	 * Optional. QualityPlayerView calls this with the new quality before it loads the new source.
	 */
	default void onQualityChanged(VideoFormat format)
	{
	}
}
