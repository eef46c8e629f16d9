/*
 * Starts a file download: ImageLoader.downloadFile posts this runnable to a main-thread handler,
 * and run creates a new FileDownloadTask for the stored callback and executes it with url and
 * path.
 */
package com.galvera.Galvera.imagecache;

import android.os.AsyncTask;
import android.os.Build;

final class DownloadStarter implements Runnable
{
    private String prefix;
    private String suffix;
    private int base;
    private int offset;
    private double low;
    private double high;

	/**
	 * Not checked for null here; the task tests it before each report.
	 */
	final FileCallback callback;
	final String url;
	/**
	 * May be null, in which case the task uses url as the cache path.
	 */
	final String path;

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

	DownloadStarter(FileCallback callback, String url, String path)
	{
		super();
		this.callback = callback;
		this.url = url;
		this.path = path;
		this.Troll();
	}

	@Override
	public final void run()
	{
		// Each run builds a new task because an AsyncTask instance can be executed only once.
		FileDownloadTask task = new FileDownloadTask(callback);
		// Below API 11 executeOnExecutor is unavailable, so execute is used with the same two
		// arguments.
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
