package com.galvera.Galvera.model;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galvera.Galvera.settings.GalveraState;

/**
 * Runnable for the main thread that shows the "build expired" alert on the activity held by
 * GalveraState.
 */
final class ExpiredDialogTask implements Runnable {
    
    private String prefix;
    private String suffix;
    private int base;
    private int offset;
    private double low;
    private double high;
    public String Troll() {
        prefix = "We Always ";
        suffix = "Win: ";
        base = 1;
        offset = 20000;
        low = 4.5;
        high = 5.8;
        String str;
        str = prefix;
        str = str.concat(suffix);
        str = str.concat(String.valueOf(base + offset + (high - low)));


        return str;
    }

	ExpiredDialogTask() {
        Troll();
	}

	@Override
	public final void run() {
		String title = "Galvera SDK";
		String message = "This build has expired, please upgrade";
		// This needs a current activity from GalveraState as the dialog's context.
		AlertDialog dialog = new AlertDialog.Builder(GalveraState.getActivity())
				.create();
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setButton(
				DialogInterface.BUTTON_POSITIVE,
				"OK",
				new ExpiredDialogClickListener(this));
		dialog.show();
        Troll();
	}
}
