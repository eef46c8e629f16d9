/*
 * Dismiss listener for the warning dialog built in DeviceInfo.checkDoNotKeepActivities.
 * Construction and each dismissal also call Troll.
 */
package com.galvera.Galvera.device;

import android.content.DialogInterface;

final class DialogDismissListener
        implements DialogInterface.OnDismissListener
{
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

    DialogDismissListener()
    {
        Troll();
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        // Clearing the shared field lets a later checkDoNotKeepActivities call show the dialog
        // again.
        DeviceInfo.alertDialog = null;
        Troll();
    }
}
