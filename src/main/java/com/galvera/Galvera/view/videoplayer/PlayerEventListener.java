package com.galvera.Galvera.view.videoplayer;

/**
 * What a GalveraRangeSlider and the player tell a control: the slider its touches, the player its
 * playback. A control overrides the ones it needs.
 */
public interface PlayerEventListener
{
	/** A touch went down on the slider. */
	default void onSeekStarted()
	{
	}

	/** A touch went down on the value handle, before it moves. */
	default void pauseOnSeekStart()
	{
	}

	/** A touch went down on the min or max handle, before it moves. */
	default void pausePlayback()
	{
	}

	/**
	 * Comes after the pause hooks and before the first value change.
	 */
	default void onSliderDragStart(GalveraRangeSlider slider)
	{
	}

	/** The value handle was put where the touch went down, or moved with it. */
	default void onRangeTouched(GalveraRangeSlider slider)
	{
	}

	/**
	 * The value handle moved during a drag; the first touch is not counted.
	 */
	default void onSliderMoved(GalveraRangeSlider slider)
	{
	}

	/**
	 * Only while min and max handles are shown and the min one is dragged.
	 */
	default void onMinSliderMoved(GalveraRangeSlider slider)
	{
	}

	default void onMaxSliderMoved(GalveraRangeSlider slider)
	{
	}

	/** Any handle moved. */
	default void onSliderChanged(GalveraRangeSlider slider)
	{
	}

	/**
	 * Only the min handle has its own release; max uses onSliderReleased.
	 */
	default void onMinSliderReleased(GalveraRangeSlider slider)
	{
	}

	/** The value or the max handle was let go. */
	default void onSliderReleased(GalveraRangeSlider slider)
	{
	}

	default void onSliderDragEnd(GalveraRangeSlider slider)
	{
	}

	/** The touch ended, after the release of its handle. */
	default void onSeekFinished(GalveraRangeSlider slider)
	{
	}

	/** The player is prepared. */
	default void onReady()
	{
	}

	/** The player started playing. */
	default void onStart()
	{
	}

	/** The player stopped. */
	default void onStop()
	{
	}

	/** The player played to the end. */
	default void onPlaybackFinished()
	{
	}
}
