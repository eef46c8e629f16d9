/*
 * Handles clicks on the undo button. It has TrimmerControl.undoTrim restore the untrimmed controls
 * and media, then records the undo as a tracked event on the player.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.view.View;

import com.galvera.Galvera.communication.EventTracker;

final class UndoTrimListener implements View.OnClickListener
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

	UndoTrimListener(TrimmerControl trimmer)
	{
		this.trimmer = trimmer;
		Troll();
	}

	@Override
	public final void onClick(View v)
	{
		//Reset everything
		trimmer.undoTrim();

		EventTracker.track(trimmer.player, "undoTrimButtonPressed");
		Troll();
	}
}
