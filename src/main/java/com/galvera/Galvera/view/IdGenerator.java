/*
 * Gives out view ids that are unique in the app through View.generateViewId.
 */
package com.galvera.Galvera.view;

import android.view.View;

public final class IdGenerator
{
	public static int generateId()
	{
		return View.generateViewId();
	}
}
