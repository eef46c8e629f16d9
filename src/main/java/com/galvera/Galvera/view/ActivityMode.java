package com.galvera.Galvera.view;

/**
 * Whether a path may load in the GalveraActivity that shows, or always gets a new one.
 */
public enum ActivityMode
{
	/**
	 * OLD_OR_NEW_ACTIVITY reuses a GalveraActivity that is showing. NEW_ACTIVITY always starts
	 * another one.
	 */
	OLD_OR_NEW_ACTIVITY, NEW_ACTIVITY
}
