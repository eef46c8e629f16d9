/*
 * Loads a web-app path, either in the SDK screen that is already showing or in a newly started
 * one.
 */
package com.galvera.Galvera.view;

import android.content.Intent;

import com.galvera.Galvera.communication.ActivityResultListener;
import com.galvera.Galvera.settings.GalveraState;

/**
 * Opens a path of the web app.
 */
public final class Navigator
{
	public static void open(String path, ActivityMode mode, ActivityResultListener listener)
	{
		// With OLD_OR_NEW_ACTIVITY while the SDK screen shows, the path loads there and replaces
		// that screen's listener. Otherwise a new WEB view is started with the path as its extra.
		if (mode == ActivityMode.OLD_OR_NEW_ACTIVITY && GalveraState.isInGalveraView()) {
			((GalveraActivity) GalveraState.getActivity()).open(path, listener);
		} else {
			Intent intent = ViewLauncher.createIntent(ViewType.WEB);
			intent.putExtra("path", path);
			ViewLauncher.startForResult(intent, listener);
		}
	}
}
