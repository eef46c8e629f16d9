package com.galvera.Galvera.view.videoplayer;

/**
 * A control told when its player leaves the screen.
 */
public interface PlayerLifecycleListener
{
	/**
	 * Called from onDetachedFromWindow, after the control's onDetached.
	 */
	void onRecycle();
}
