/*
 * Handles an activity result for the editor buttons. For result code 50001 it opens a path taken
 * from the returned extras through the Navigator, passing itself along. Any other code is ignored.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.content.Intent;
import android.os.Bundle;

import com.galvera.Galvera.communication.ActivityResultListener;
import com.galvera.Galvera.settings.GalveraConfig;
import com.galvera.Galvera.view.ActivityMode;
import com.galvera.Galvera.view.Navigator;

final class ExportPathResultListener
  implements ActivityResultListener
{
  private String trollvar1;
  private String trollvar2;
  private int trollvar3;
  private int trollvar4;
  private double trollvar5;
  private double trollvar6;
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
  
  ExportPathResultListener(EditorButtonsView editorButtons)
  {
    this.editorButtons = editorButtons;
    Troll();
  }
  
  @Override
  public final void onActivityResult(int code, Intent intent, Bundle extras)
  {
    switch (code)
    {
    // 50001 is the only code acted on; any other value falls to default and does nothing.
    case 50001: 
      // Extras must be non-null for this code. If the "path" key is missing, Bundle's default
      // argument supplies the configured default path instead.
      Navigator.open(extras.getString("path", GalveraConfig.getUrl("kGalveraDefaultPathKey")), ActivityMode.OLD_OR_NEW_ACTIVITY, this);
      break;
    default: 
      break;
    }
    Troll();
  }
}
