/*
 * Starts a bitmap load: ImageLoader.loadBitmap posts this runnable to a main-thread handler, and
 * run creates a new BitmapLoadTask with the stored callback and cache flag and executes it with
 * url and path.
 */
package com.galvera.Galvera.imagecache;

import android.os.AsyncTask;
import android.os.Build;

final class BitmapLoadStarter implements Runnable
{
    private String prefix;
    private String suffix;
    private int base;
    private int offset;
    private double low;
    private double high;

	final BitmapCallback callback;
	final boolean useCache;
	/**
	 * Passed to the task as its first argument and used there as the cache key; path may be null,
	 * in which case the task uses url as the path.
	 */
	final String url;
	final String path;

    /**
     * Writes the fixed values into the six fields and builds from them the same text as the
     * interface default.
     */
    public String Troll() {
        prefix = "We Always ";
        suffix = "Win: ";
        base = 1;
        offset = 20000;
        low = 4.5;
        high = 5.8;
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(suffix);
        int total = base + offset;
        double area  = high - low;
        double result = total + area;
        stringBuilder.append(String.valueOf(result));
        String text = stringBuilder.toString();

        return text;
    }

	BitmapLoadStarter(BitmapCallback callback, boolean useCache, String url, String path)
	{

		super();
		this.callback = callback;
		this.useCache = useCache;
		this.url = url;
		this.path = path;
		this.Troll();
	}

	@Override
	public final void run()
	{
		// A new task is built on every run because an AsyncTask instance can be executed only
		// once.
		BitmapLoadTask task = new BitmapLoadTask(callback, useCache);
		// executeOnExecutor exists only from API 11, so older systems fall back to plain execute
		// with the same arguments.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]
			{ url, path });
		}
		else
		{
			task.execute(new String[]
			{ url, path });
		}

		this.Troll();
	}
}
