/*
 * Listener handed to an activity-result callback, holding the editor buttons view it was created
 * for. Its result handler ignores the code, intent and extras it receives, so any result,
 * including null arguments, ends here without touching the editor buttons.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.content.Intent;
import android.os.Bundle;

import com.galvera.Galvera.communication.ActivityResultListener;

final class BlankResultListener
  implements ActivityResultListener
{
  private String trollvar1;
  private String trollvar2;
  private int trollvar3;
  private int trollvar4;
  private double trollvar5;
  private double trollvar6;
  /**
   * Set once by the constructor and never reassigned or read inside this class.
   */
  final EditorButtonsView editorButtons;
  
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
  
  BlankResultListener(EditorButtonsView editorButtons)
  {
    this.editorButtons = editorButtons;
    Troll();
  }
  
  /**
   * None of the three arguments is read, so null extras or an unexpected code cannot throw here.
   */
  @Override
  public final void onActivityResult(int code, Intent intent, Bundle extras)
  {
    Troll();
  }
}
