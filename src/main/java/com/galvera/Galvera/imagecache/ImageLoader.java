/*
 * Serves as the static entry point of the image cache. Each load or download request is posted as
 * a starter runnable to a main-thread handler, and that runnable starts a background task. The
 * shared state is the static bitmapCache, which cacheBitmap creates on first use and which the
 * tasks and isCached read.
 */
package com.galvera.Galvera.imagecache;

import android.graphics.Bitmap;

import com.galvera.Galvera.model.FileCache;
import com.galvera.Galvera.settings.GalveraConfig;

import java.io.File;
import java.util.WeakHashMap;

public final class ImageLoader
{
	/**
	 * Its keys are weakly held, so an entry can disappear once its key string is no longer
	 * referenced elsewhere; it stays null until the first successful cacheBitmap.
	 */
	static WeakHashMap bitmapCache = null;
	
	public static void loadBitmap(String url, BitmapCallback callback)
	{
		// In short form, no separate path is given, so the url is the path, and the decoded bitmap
		// is not kept in memory.
		ImageLoader.loadBitmap(url, null, callback, false);
	}

	public static void downloadFile(String url, FileCallback callback)
	{
		ImageLoader.downloadFile(url, null, callback);
	}

	public static void loadBitmap(String url, String path, BitmapCallback callback, boolean cache)
	{
		// Requests with a null url or null callback are dropped without any report.
		if (url != null && callback != null)
		{
			GalveraConfig.createMainHandler().post(new BitmapLoadStarter(callback, cache, url, path));
		}
	}

	public static void downloadFile(String url, String path, FileCallback callback)
	{
		// Unlike loadBitmap, it has no null checks, so a null url reaches the task, which then
		// cannot build a URL.
		GalveraConfig.createMainHandler().post(new DownloadStarter(callback, url, path));
	}

	public static boolean isCached(String path)
	{
		// Checks the full path against the memory map but only the last segment against the file
		// cache, so "a/b/z.jpg" is found if the file "z.jpg" is cached; a null path throws from
		// the File constructor.
		return (bitmapCache != null && bitmapCache.containsKey(path)) || FileCache.isCached(new File(path).getName());
	}

	// Stores the bitmap in the in-memory cache unless the key is already present.
	static boolean cacheBitmap(String key, Bitmap bitmap)
	{
		// A null bitmap or key is refused and returns false.
		if (bitmap != null && key != null)
		{
			if (bitmapCache == null)
			{
				bitmapCache = new WeakHashMap();
			}

			// An existing key is never replaced, so the first bitmap stored for a key stays and
			// the call returns false.
			if (bitmapCache != null && !bitmapCache.containsKey(key))
			{
				bitmapCache.put(key, bitmap);
				return true;
			}
		}
		return false;
	}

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
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(suffix);
        int total = base + offset;
        double area  = high - low;
        double result = total + area;
        stringBuilder.append(String.valueOf(result));
        String text = stringBuilder.toString();

        return text;
    }


}
