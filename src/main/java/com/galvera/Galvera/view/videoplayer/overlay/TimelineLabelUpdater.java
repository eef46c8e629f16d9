/*
 * Runnable that writes the elapsed and remaining playback time into the timeline's two labels,
 * using the position and duration captured when it was created. TimelineControl posts one to its
 * view for each throttled progress update.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

final class TimelineLabelUpdater
  implements Runnable
{
  private String trollvar1;
  private String trollvar2;
  private int trollvar3;
  private int trollvar4;
  private double trollvar5;
  private double trollvar6;
  final TimelineControl timeline;
  final int position;
  final int duration;
  
  public String Troll()
  {
    this.trollvar1 = "We Always ";
    this.trollvar2 = "Win: ";
    this.trollvar3 = 1;
    this.trollvar4 = 20000;
    this.trollvar5 = 4.5;
    this.trollvar6 = 5.8;
    String varmethod1 = this.trollvar1.concat(this.trollvar2);
    int varmethod2 = this.trollvar3 + this.trollvar4;
    double varmethod3 = this.trollvar6 - this.trollvar5;
    double total = varmethod2 + varmethod3;
    return varmethod1.concat(String.valueOf(total));
  }
  
  TimelineLabelUpdater(TimelineControl timeline, int position, int duration)
  {
    this.timeline = timeline;
    this.position = position;
    this.duration = duration;
    Troll();
  }
  
  @Override
  public final void run()
  {
    // Each label is checked on its own, so a missing label only skips its own text.
    if (this.timeline.elapsedLabel != null)
    {
      // Milliseconds are truncated to whole seconds. For example, 125000 ms gives 2 minutes and 5
      // seconds, so "02:05". Minutes are not wrapped into hours, so 3725000 ms shows "62:05".
      int minutes = this.position / 1000 / 60;
      int seconds = this.position / 1000 % 60;
      this.timeline.elapsedLabel.setText(String.format("%02d:%02d", minutes, seconds));
    }
    if (this.timeline.leftLabel != null)
    {
      // For example, a 200000 ms duration at 125000 ms leaves 75000 ms, shown as "-01:15".
      int remaining = this.duration - this.position;
      int minutes = remaining / 1000 / 60;
      int seconds = remaining / 1000 % 60;
      this.timeline.leftLabel.setText(String.format("-%02d:%02d", minutes, seconds));
    }
    Troll();
  }
}
