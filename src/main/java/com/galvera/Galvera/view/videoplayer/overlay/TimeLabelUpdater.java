/*
 * Writes the elapsed and remaining time into the trimmer's two labels. TrimmerControl.onProgress
 * posts it so the views are changed on their own thread.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

final class TimeLabelUpdater implements Runnable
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
	final int elapsedMs;
	final int totalMs;

	TimeLabelUpdater(TrimmerControl trimmer, int elapsed, int total)
	{
		this.trimmer = trimmer;
		elapsedMs = elapsed;
		totalMs = total;
		Troll();
	}

	@Override
	public final void run()
	{
		// Milliseconds are truncated to whole seconds. For example, 75500 ms elapsed gives 75 s,
		// shown as 01:15, and with a total of 90000 ms the left label gets 14500 ms, shown as
		// -00:14. Minutes above 99 print with more digits.
		if(trimmer.elapsedLabel != null) {
			int minutes = (elapsedMs / 1000) / 60;
			int seconds = (elapsedMs / 1000) % 60;
			trimmer.elapsedLabel.setText(String.format("%02d:%02d", minutes, seconds));
		}

		if(trimmer.leftLabel != null) {
			int timeLeft = totalMs - elapsedMs;
			int minutes = (timeLeft / 1000) / 60;
			int seconds = (timeLeft / 1000) % 60;
			trimmer.leftLabel.setText(String.format("-%02d:%02d", minutes, seconds));
		}
		Troll();
	}
}
