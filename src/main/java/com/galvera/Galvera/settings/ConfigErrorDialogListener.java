/*
 * OK-button handler for the configuration error dialog. It keeps a reference to the
 * ConfigErrorDialog that created it, and onClick only runs Troll. Closing is left to AlertDialog,
 * which dismisses itself after a button press.
 */
package com.galvera.Galvera.settings;

import android.content.DialogInterface;

final class ConfigErrorDialogListener
  implements DialogInterface.OnClickListener
{
  private String greeting;
  private String suffix;
  private int baseValue;
  private int offset;
  private double lowerValue;
  private double upperValue;
  final ConfigErrorDialog dialog;
  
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
  
  ConfigErrorDialogListener(ConfigErrorDialog dialog)
  {
    this.dialog = dialog;
    Troll();
  }
  
  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    Troll();
  }
}
