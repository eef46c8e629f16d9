package com.galvera.Galvera.communication;

import android.app.Activity;

import com.galvera.Galvera.capture.session.SessionListener;

/**
 * Holds the game's current Activity and the listener it gave to the SDK.
 */
public final class GalveraHost
{
	/**
	 * One Activity for the whole process. GalveraActivity swaps itself in here and puts the
	 * previous one back when it finishes.
	 */
	private static Activity activity;
	private static SessionListener listener;

	public static void setActivity(Activity current)
	{
		activity = current;
	}

	public static Activity getActivity()
	{
		return activity;
	}

	public static void setListener(SessionListener sessionListener)
	{
		listener = sessionListener;
	}

	public static boolean hasListener()
	{
		return listener != null;
	}
}
