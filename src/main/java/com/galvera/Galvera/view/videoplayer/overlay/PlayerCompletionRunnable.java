/*
 * Ends playback on the player when run. TrimmerControl.onProgress posts it to the trimmer view
 * once the playhead reaches the slider's max handle, so the end call runs on that view's thread.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import com.galvera.Galvera.view.videoplayer.GalveraVideoPlayerView;

final class PlayerCompletionRunnable implements Runnable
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
	final GalveraVideoPlayerView player;
	final TrimmerControl trimmer;
	PlayerCompletionRunnable(TrimmerControl trimmer, GalveraVideoPlayerView player)
	{
		this.trimmer = trimmer;
		this.player = player;
		Troll();
	}
	@Override
	public final void run()
	{
		player.onPlaybackComplete();
		Troll();
	}
}
