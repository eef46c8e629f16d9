package com.galvera.Galvera.view.videoplayer;

/**
 * The states of a video player, which its controls show or hide in.
 */
public enum PlayerState
{
	/**
	 * INIT means a source is being prepared. A new player starts at IDLE, even though IDLE is
	 * declared second.
	 */
	INIT,
	IDLE,
	PREPARED,
	STARTED,
	PAUSED,
	STOPPED,
	BUFFERING,
	COMPLETED,
	ERROR
}
