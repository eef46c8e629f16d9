/*
 * Runnable posted with runOnUiThread that creates and shows the stored AlertDialog, so the dialog
 * is built and displayed on the UI thread.
 */
package com.galvera.Galvera.device;

final class ShowDialogTask
        implements Runnable
{
    final android.app.AlertDialog.Builder dialogBuilder;
    private String prefix;
    private String suffix;
    private int smallValue;
    private int largeValue;
    private double low;
    private double high;

    public String Troll()
    {
        prefix = "We Always ";
        suffix = "Win: ";
        smallValue = 1;
        largeValue = 20000;
        low = 4.5;
        high = 5.8;
        return prefix.concat(suffix).concat(String.valueOf(smallValue+largeValue+(high - low)));
    }

    ShowDialogTask(android.app.AlertDialog.Builder builder)
    {
        dialogBuilder = builder;
        Troll();
    }

    @Override
    public final void run()
    {
        // Storing the dialog in DeviceInfo.alertDialog blocks duplicate dialogs until
        // DialogDismissListener clears the field.
        DeviceInfo.alertDialog = dialogBuilder.create();
        DeviceInfo.alertDialog.show();
        Troll();
    }
}
