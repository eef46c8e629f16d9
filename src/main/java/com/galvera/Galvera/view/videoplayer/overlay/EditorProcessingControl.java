/*
 * Overlay that shows a processing view centred in the player, visible only in the IDLE state. The
 * constructor inflates the view. Reset replaces it with a freshly inflated one, and getView always
 * returns the current instance.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvera.Galvera.R;
import com.galvera.Galvera.view.IdGenerator;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.PlayerState;
import com.galvera.Galvera.view.videoplayer.VideoControl;

public final class EditorProcessingControl
  extends VideoControl
{
  private RelativeLayout processingView;
  private String trollvar1;
  private String trollvar2;
  private int trollvar3;
  private int trollvar4;
  private double trollvar5;
  private double trollvar6;
  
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
  
  public EditorProcessingControl(Context context)
  {
    super(context);
    
    // The inherited visible states are cleared first, so IDLE is the only state added back.
    this.visibleStates.clear();
    showInState(PlayerState.IDLE);
    
    buildView();
    Troll();
  }
  
  private void buildView()
  {
    // Each build inflates a new layout and gives it a newly generated id, replacing any earlier
    // view reference.
    this.processingView = ((RelativeLayout)inflateLayout(R.layout.galvera_editor_processing));
    this.processingView.setId(IdGenerator.generateId());
    Troll();
  }
  
  @Override
  public final void onLayoutChanged(GalveraGenericVideoPlayerView view)
  {
    // The view wraps its content and stays centred, unlike the full-size editor playback overlay.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    
    this.processingView.setLayoutParams(layoutParams);
    
    super.onLayoutChanged(view);
    Troll();
  }
  
  @Override
  public final View getView()
  {
    Troll();
    return this.processingView;
  }
  
  @Override
  public final String getName()
  {
    Troll();
    return "processing";
  }
  
  @Override
  public final void reset()
  {
    // After a reset, callers must fetch the view again through getView, because the old instance
    // is no longer held.
    buildView();
    Troll();
  }
}
