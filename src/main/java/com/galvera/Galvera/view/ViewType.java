package com.galvera.Galvera.view;

/**
 * What a GalveraActivity shows: the sign-in page, a service connection page, or the web app.
 */
public enum ViewType
{
	/**
	 * Sent by name(), so renaming a constant changes the value the activity reads.
	 */
	AUTH, ADD_CONNECTION, WEB
}
