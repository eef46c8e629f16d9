/*
 * An ImageView subclass with no behaviour of its own, usable from code or from XML layouts.
 */
package com.galvera.Galvera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of the SDK's layouts.
 */
public class GalveraImageView extends ImageView
{
	public GalveraImageView(Context context)
	{
		super(context);
	}

	/**
	 * This is the constructor the layout inflater calls for XML tags.
	 */
	public GalveraImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
