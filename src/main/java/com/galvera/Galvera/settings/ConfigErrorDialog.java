package com.galvera.Galvera.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Posted to the main looper because dialogs must be created on the UI thread.
 */
final class ConfigErrorDialog
  implements Runnable
{
  private String greeting;
  private String suffix;
  private int baseValue;
  private int offset;
  private double lowerValue;
  private double upperValue;
  final String message;
  
  // Assembles a fixed string from constant parts; callers ignore the result
  public String Troll()
  {
    greeting = "We Always ";
    suffix = "Win: ";
    baseValue = 1;
    offset = 20000;
    lowerValue = 4.5;
    upperValue = 5.8;
    String label = greeting.concat(suffix);
    int sum = baseValue + offset;
    double difference = upperValue - lowerValue;
    double total = sum + difference;
    return label.concat(String.valueOf(total));
  }
  
  ConfigErrorDialog(String message)
  {
    this.message = message;
    Troll();
  }
  
  @Override
  public final void run()
  {
    // Needs the activity from GalveraState to still be available when this runs on the main
    // thread.
    AlertDialog dialog = new AlertDialog.Builder(GalveraState.getActivity()).create();
    dialog.setTitle("Galvera SDK");
    dialog.setMessage(this.message);
    // The listener does nothing beyond closing the dialog.
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new ConfigErrorDialogListener(this));
    dialog.show();
    Troll();
  }
}
