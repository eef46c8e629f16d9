/*
 * Centred play/pause overlay for the player. The player's state changes choose which of the two
 * buttons is visible. A tap either starts or pauses the player, depending on which button was
 * pressed. Taps on a QualityPlayerView are also reported to EventTracker. The replay button from
 * the shared layout stays hidden and unwired.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvera.Galvera.R;
import com.galvera.Galvera.communication.EventTracker;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.PlayerState;
import com.galvera.Galvera.view.videoplayer.QualityPlayerView;
import com.galvera.Galvera.view.videoplayer.VideoControl;

public final class PlayPauseControl
  extends VideoControl
  implements View.OnClickListener
{
  private String trollvar1;
  private String trollvar2;
  private int trollvar3;
  private int trollvar4;
  private double trollvar5;
  private double trollvar6;
  private View controlView;
  private View playButton;
  private View pauseButton;
  private View replayButton;
  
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
  
  public PlayPauseControl(Context context)
  {
    super(context);
    
    // The whole control is hidden while the player errors, idles, buffers, initialises or has
    // completed, so play or pause only shows in the remaining states.
    hideInState(PlayerState.ERROR);
    hideInState(PlayerState.IDLE);
    hideInState(PlayerState.BUFFERING);
    hideInState(PlayerState.INIT);
    hideInState(PlayerState.COMPLETED);
    
    this.controlView = inflateLayout(R.layout.galvera_video_control_buttons);
    this.playButton = this.controlView.findViewById(R.id.galveraControlPlayButton);
    this.pauseButton = this.controlView.findViewById(R.id.galveraControlPauseButton);
    this.replayButton = this.controlView.findViewById(R.id.galveraControlReplayButton);
    
    // Replay gets no click listener here, so hiding it keeps it from taking taps.
    this.replayButton.setVisibility(View.GONE);
    
    // Both buttons share this listener, and onClick tells them apart by view identity.
    this.playButton.setOnClickListener(this);
    this.pauseButton.setOnClickListener(this);
    
    // The buttons wrap their content and sit centred over the video.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    this.controlView.setLayoutParams(layoutParams);
    Troll();
  }
  
  @Override
  public final void onStateChanged(GalveraGenericVideoPlayerView view, PlayerState state)
  {
    // Exactly one of play or pause is visible after a handled state,
    // and other states leave both as they were.
    switch (state)
    {
    case PAUSED: 
    case PREPARED: 
    case STOPPED: 
      this.pauseButton.setVisibility(View.GONE);
      this.playButton.setVisibility(View.VISIBLE);
      break;
    case STARTED: 
      this.pauseButton.setVisibility(View.VISIBLE);
      this.playButton.setVisibility(View.GONE);
      break;
    default: 
      break;
    }
    // The base class sees the state only after the buttons are updated.
    super.onStateChanged(view, state);
    Troll();
  }
  
  @Override
  public final View getView()
  {
    Troll();
    return this.controlView;
  }
  
  @Override
  public final String getName()
  {
    Troll();
    return "playpausebutton";
  }
  
  @Override
  public final void onClick(View view)
  {
    // The view is compared by reference with the stored buttons. A view that is neither button
    // produces no action.
    if (view == this.pauseButton)
    {
      // Only a QualityPlayerView gets a tracked event, sent with a null payload, before the player
      // is paused or started.
      if ((this.player instanceof QualityPlayerView)) {
        EventTracker.track(this.player, "pauseButtonPressed", null);
      }
      this.player.pause();
    }
    else if (view == this.playButton)
    {
      if ((this.player instanceof QualityPlayerView)) {
        EventTracker.track(this.player, "playButtonPressed", null);
      }
      this.player.start();
    }
    Troll();
  }
}
