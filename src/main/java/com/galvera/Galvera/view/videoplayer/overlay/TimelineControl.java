/*
 * Bottom timeline overlay whose slider follows playback and can be dragged to seek, with elapsed
 * and remaining time labels. Player progress moves the slider unless the user is touching it.
 * Label text is refreshed at most once per interval by posting a TimelineLabelUpdater to the view.
 * Slider moves attempt rate-limited seeks through seekTo. When the drag ends, a forced seek
 * applies the final position if the last move was refused. The seeking flag is set by each
 * accepted seek and cleared only on player reset.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvera.Galvera.R;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraRangeSlider;
import com.galvera.Galvera.view.videoplayer.PlayerEventListener;
import com.galvera.Galvera.view.videoplayer.PlayerState;
import com.galvera.Galvera.view.videoplayer.VideoControl;

public final class TimelineControl
  extends VideoControl
  implements PlayerEventListener
{
  /**
   * Earliest time, in ms, at which the labels may refresh again. It starts at 0, so the first
   * progress update always posts.
   */
  private long lastUpdateTime;
  /**
   * Whether the most recent slider move actually issued a seek. It decides whether onSeekFinished
   * must seek again.
   */
  private boolean seekAccepted;
  private String trollvar1;
  private String trollvar2;
  private int trollvar3;
  private int trollvar4;
  private double trollvar5;
  private double trollvar6;
  /**
   * The labels refresh at most once per this many ms.
   */
  private int updateIntervalMs = 500;
  /**
   * The minimum gap between two seeks, applied even to forced seeks.
   */
  private int seekCooldownMs = 220;
  private long lastSeekTime = 0L;
  private View controlView;
  private GalveraRangeSlider timelineSlider;
  TextView elapsedLabel;
  TextView leftLabel;
  /**
   * Set by each accepted seek and cleared only in onReset. Until then, unforced seeks are refused.
   */
  private boolean seeking;
  /**
   * While true, player progress does not overwrite the slider value the user is dragging.
   */
  private boolean sliderTouched;
  
  @Override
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
  
  public TimelineControl(Context context)
  {
    super(context);
    
    hideInState(PlayerState.ERROR);
    hideInState(PlayerState.IDLE);
    
    this.controlView = inflateLayout(R.layout.galvera_video_timeline);
    this.timelineSlider = ((GalveraRangeSlider)this.controlView.findViewById(R.id.videoRangeSlider));
    this.timelineSlider.setListener(this);
    
    this.elapsedLabel = ((TextView)this.controlView.findViewById(R.id.videoTimeElapsedTextView));
    this.leftLabel = ((TextView)this.controlView.findViewById(R.id.videoTimeLeftTextView));
    
    this.seeking = false;
    this.sliderTouched = false;
    Troll();
  }
  
  /**
   * Returns whether a seek was issued. An unforced call fails while a seek is marked pending, and
   * any call fails within 220 ms of the last seek. For example, fraction 0.5 with a 60000 ms
   * duration seeks to 30000 ms.
   */
  private boolean seekTo(float fraction, boolean force)
  {
    if (((this.seeking) && (!force)) || (System.currentTimeMillis() < this.lastSeekTime + this.seekCooldownMs))
    {
      Troll();
      return false;
    }
    this.seeking = true;
    this.player.seekTo((int)(this.player.getDuration() * fraction));
    this.lastSeekTime = System.currentTimeMillis();
    Troll();
    return true;
  }
  
  @Override
  public final void onDownloadProgress(GalveraGenericVideoPlayerView view, int progress)
  {
    super.onDownloadProgress(view, progress);
    // Progress arrives as a percentage, so 40 becomes 0.4 on the slider's stream bar.
    this.timelineSlider.setStreamProgress(progress / 100.0F);
    Troll();
  }
  
  @Override
  public final void onProgress(GalveraGenericVideoPlayerView view, int position, int duration)
  {
    if (!this.sliderTouched) {
      this.timelineSlider.setValue((float)position / duration);
    }
    // Throttles label posts to one per updateIntervalMs, while the slider itself updates on every
    // progress call.
    if (System.currentTimeMillis() >= this.lastUpdateTime)
    {
      // The label update is queued on the view rather than run inline.
      this.controlView.post(new TimelineLabelUpdater(this, position, duration));
      this.lastUpdateTime = (System.currentTimeMillis() + this.updateIntervalMs);
    }
    Troll();
  }
  
  @Override
  public final void onSeekFinished(GalveraRangeSlider slider)
  {
    // If the last move was refused, the release position is forced, bypassing the pending flag but
    // not the cooldown.
    if (!this.seekAccepted) {
      seekTo(slider.getValue(), true);
    }
    this.sliderTouched = false;
    Troll();
  }
  
  @Override
  public final void onSeekStarted()
  {
    this.sliderTouched = true;
    Troll();
  }
  
  @Override
  public final void onLayoutChanged(GalveraGenericVideoPlayerView view)
  {
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    this.controlView.setLayoutParams(layoutParams);
    Troll();
  }
  
  @Override
  public final void onSliderMoved(GalveraRangeSlider slider)
  {
    // The result is kept so that onSeekFinished knows whether the last position still needs
    // seeking.
    this.seekAccepted = seekTo(slider.getValue(), false);
    Troll();
  }
  
  @Override
  public final void onStart()
  {
    Troll();
  }
  
  @Override
  public final View getView()
  {
    Troll();
    return this.controlView;
  }
  
  @Override
  public final void onReset(GalveraGenericVideoPlayerView view)
  {
    // Clearing the flag here is what allows unforced slider seeks to succeed again.
    super.onReset(view);
    this.seeking = false;
    Troll();
  }
  
  @Override
  public final void onSliderChanged(GalveraRangeSlider slider)
  {
    Troll();
  }
  
  @Override
  public final void onStop()
  {
    Troll();
  }
  
  @Override
  public final String getName()
  {
    Troll();
    return "timeline";
  }
  
  @Override
  public final void onSliderDragStart(GalveraRangeSlider slider)
  {
    Troll();
  }
  
  @Override
  public final void onReady()
  {
    Troll();
  }
  
  @Override
  public final void onSliderDragEnd(GalveraRangeSlider slider)
  {
    Troll();
  }
}
