/*
 * Click listener for the OK button of the expired-build dialog. It keeps the ExpiredDialogTask
 * that created it, and its onClick only runs Troll, leaving dismissal to the AlertDialog button
 * handling.
 */
package com.galvera.Galvera.model;

import android.content.DialogInterface;

final class ExpiredDialogClickListener implements DialogInterface.OnClickListener {
    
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
	/**
	 * Reference to the task that built the dialog; it is set once in the constructor and not read
	 * in this class.
	 */
	final ExpiredDialogTask task;

	ExpiredDialogClickListener(ExpiredDialogTask task) {
		super();
		this.task = task;
        Troll();
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {
        Troll();
	}
}
