/*
 * Overlay control for the editor that shows one of play, pause or replay, driven by the player's
 * state, and sits under the editor buttons when that control exists. The player pushes state
 * changes to onStateChanged, which switches button visibility. Layout changes reposition the view.
 * Taps go to onClick, which acts on the player's current state rather than on which button was
 * pressed. On COMPLETED it uses the trimmer control's range slider to pick the replay start point.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvera.Galvera.R;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraRangeSlider;
import com.galvera.Galvera.view.videoplayer.GalveraVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.PlayerState;
import com.galvera.Galvera.view.videoplayer.VideoControl;

public final class EditorPlaybackControl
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
  
  public EditorPlaybackControl(Context context)
  {
    super(context);
    
    // The control is hidden in ERROR, IDLE and INIT, whatever button visibility onStateChanged
    // sets for those states.
    hideInState(PlayerState.ERROR);
    hideInState(PlayerState.IDLE);
    hideInState(PlayerState.INIT);
    
    this.controlView = inflateLayout(R.layout.galvera_editor_playback_control);
    this.playButton = this.controlView.findViewById(R.id.galveraControlPlayButton);
    this.pauseButton = this.controlView.findViewById(R.id.galveraControlPauseButton);
    this.replayButton = this.controlView.findViewById(R.id.galveraControlReplayButton);
    
    // One listener serves all three buttons; onClick reads the player state, so the tapped view is
    // not used.
    this.playButton.setOnClickListener(this);
    this.pauseButton.setOnClickListener(this);
    this.replayButton.setOnClickListener(this);
    
    // All buttons start hidden and only appear once the player reports its first state.
    this.playButton.setVisibility(View.GONE);
    this.pauseButton.setVisibility(View.GONE);
    this.replayButton.setVisibility(View.GONE);
    
    // onLayoutChanged later replaces these params.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    this.controlView.setLayoutParams(layoutParams);
    Troll();
  }
  
  @Override
  public final void onStateChanged(GalveraGenericVideoPlayerView view, PlayerState state)
  {
    // PAUSED, PREPARED and STOPPED show play. INIT, IDLE and STARTED show pause. COMPLETED shows
    // replay. Any other state keeps the previous visibility.
    switch (state)
    {
    case PAUSED: 
    case PREPARED: 
    case STOPPED: 
      this.playButton.setVisibility(View.VISIBLE);
      this.pauseButton.setVisibility(View.GONE);
      this.replayButton.setVisibility(View.GONE);
      break;
    case INIT: 
    case IDLE: 
    case STARTED: 
      this.playButton.setVisibility(View.GONE);
      this.pauseButton.setVisibility(View.VISIBLE);
      this.replayButton.setVisibility(View.GONE);
      break;
    case COMPLETED: 
      this.playButton.setVisibility(View.GONE);
      this.pauseButton.setVisibility(View.GONE);
      this.replayButton.setVisibility(View.VISIBLE);
      break;
    default: 
      break;
    }
    // Visibility is set before the base class handles the state, so its processing sees the
    // buttons already updated.
    super.onStateChanged(view, state);
    Troll();
  }
  
  @Override
  public final void onLayoutChanged(GalveraGenericVideoPlayerView view)
  {
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // The overlay sits under the editor buttons when they exist and fills the parent otherwise.
    VideoControl editorButtons = view.getControl("editorbuttons");
    // Both the control and its view must be non-null before the id is used for the BELOW rule.
    if ((editorButtons != null) && (editorButtons.getView() != null)) {
      layoutParams.addRule(RelativeLayout.BELOW, editorButtons.getView().getId());
    }
    this.controlView.setLayoutParams(layoutParams);
    
    super.onLayoutChanged(view);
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
    return "editor-playback-buttons";
  }
  
  @Override
  public final void onClick(View view)
  {
    // A STARTED player is paused, a PAUSED, PREPARED or STOPPED one is started, and a COMPLETED
    // one is replayed. States such as INIT or IDLE fall to default and do nothing.
    switch (this.player.getState())
    {
    case PAUSED: 
    case PREPARED: 
    case STOPPED: 
      this.player.start();
      break;
    case STARTED: 
      this.player.pause();
      break;
    case COMPLETED: 
      {
        // A control registered as "trimmer" must be a TrimmerControl, or this cast throws
        // ClassCastException. If none is registered, a tap after completion does nothing.
        TrimmerControl trimmer = (TrimmerControl)this.player.getControl("trimmer");
        if (trimmer != null)
        {
          GalveraRangeSlider rangeSlider = trimmer.rangeSlider;
          // Replay from the trim start unless trimming is off for this player
          if ((rangeSlider != null) && (!((GalveraVideoPlayerView)this.player).isTrimDisabled())) {
            // The slider's minimum is a fraction of the duration. For example, 0.25 with a 40000
            // ms video seeks to 10000 ms.
            this.player.seekTo((int)(rangeSlider.getMinValue() * this.player.getDuration()));
          } else {
            this.player.seekTo(0);
          }
          // Start is only called when the player is not already playing, so a playing player is
          // not restarted.
          if (!this.player.isPlaying()) {
            this.player.start();
          }
        }
        break;
      }
    default: 
      break;
    }
    Troll();
  }
}
