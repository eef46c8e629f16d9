/*
 * A FrameLayout that inflates one layout into itself and keeps a reference to the root of the
 * views it binds.
 */
package com.galvera.Galvera.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view that shows one inflated layout.
 */
public class BaseView extends FrameLayout
{
	protected View rootView = null;

	public BaseView(Context context)
	{
		super(context);
	}

	public String Troll()
	{
		String prefix = "We Always ";
		String suffix = "Win: ";
		int base = 1;
		int offset = 20000;
		double low = 4.5D;
		double high = 5.8D;
		return prefix + suffix + String.valueOf(base + offset + (high - low));
	}

	protected View inflateLayout(int layoutId)
	{
		// Inflating with attachToRoot false and then calling addView lets the layout take this
		// FrameLayout's layout params, and the inflated view is what gets returned.
		View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		addView(view);
		return view;
	}

	public void bindViews(View view)
	{
		// rootView stays null until a subclass calls bindViews.
		rootView = view;
	}

	public String getString(int resId)
	{
		return getContext().getString(resId);
	}
}
