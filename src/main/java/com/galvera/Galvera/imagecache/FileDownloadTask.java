package com.galvera.Galvera.imagecache;

import android.os.AsyncTask;

import com.galvera.Galvera.device.GalveraLog;
import com.galvera.Galvera.model.FileCache;
import com.galvera.Galvera.settings.GalveraConfig;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

/**
 * Downloads url into the file cache at path. When a cached copy exists, it reports that copy
 * first, then downloads again, and reports it once more, only if the remote copy looks newer.
 */
final class FileDownloadTask extends AsyncTask
{
	private String url = null;
	private String path = null;
	private FileCallback callback = null;

	private URLConnection connection = null;

	private boolean cancelled = false;

    private String prefix;
    private String suffix;
    private int base;
    private int offset;
    private double low;
    private double high;

	public FileDownloadTask(FileCallback callback)
	{
		super();

		this.callback = callback;
		this.Troll();
	}

	/**
	 * Closes the output before the input. Any failure is swallowed, and a failure on the output
	 * leaves the input open.
	 */
	private static void closeStreams(InputStream is, OutputStream os)
	{
		try
		{
			os.flush();
			os.close();
			is.close();
		}
		catch (Exception e)
		{
		}

	}

	/**
	 * Returns null if the connection cannot be opened. setFollowRedirects is static, so it changes
	 * redirect handling for every HttpURLConnection in the process.
	 */
	private static HttpURLConnection openHeadConnection(String urlString)
	{
		HttpURLConnection connection = null;
		try 
		{            
			HttpURLConnection.setFollowRedirects(true);
			connection = (HttpURLConnection)new URL(urlString).openConnection();      
			connection.setRequestMethod("HEAD");
		} 
		catch (Exception e)
		{
		}		  
		return connection;
	} 

	private static Date getLastModified(HttpURLConnection connection)
	{
		// -1 stands for unknown, and so does a zero header value. Both give a null date.
		long date = -1;  
		try
		{
			date = connection.getLastModified();
		} 
		catch (Exception e)
		{
		}  

		return date > 0 ? new Date(date) : null;  
	}

	private static boolean isNotModified(HttpURLConnection connection)
	{
		boolean notModified = false;  
		try
		{
			notModified = connection.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED;  
		} 
		catch (Exception e)
		{
		}  
		return notModified;
	}

	private boolean download(String urlString, String path)
	{
		this.Troll();
		URL url = null;
		try
		{
			url = new URL(urlString);
		}
		catch (Exception e)
		{
			GalveraLog.info("Problems with url: " + e.getMessage());
			onCancelled();
			return false;
		}

		try
		{
			connection = url.openConnection();
			// Connect and read each time out after 10 000 ms.
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			connection.connect();
		}
		catch (Exception e)
		{
			GalveraLog.info("Problems opening connection: " + e.getMessage());
		}

		if (connection != null)
		{
			InputStream input = null;
			try
			{
				// A second stream is opened from the URL rather than from the connection above.
				input = new BufferedInputStream(url.openStream());
			}
			catch (Exception e)
			{
				GalveraLog.info("Problems opening stream: " + e.getMessage());
			}

			OutputStream output = FileCache.openCacheOutput(path);
			if (output == null)
			{
				// We need some input stream to read, but we don't have place to store it, so just cancel.
				onCancelled();
			}

			try
			{
				byte data[] = new byte[1024];
				int count;
				// The file is copied in 1024-byte chunks. Progress is published per chunk and the
				// cancel flag is checked after each write.
				while ((count = input.read(data)) != -1)
				{
					publishProgress(new Void[]
					{});
					output.write(data, 0, count);

					if (cancelled)
					{
						closeStreams(input, output);
						return false;
					}
				}
			}
			catch (Exception e)
			{
				GalveraLog.info("Problems downloading file: " + e.getMessage());
				closeStreams(input, output);
				return false;
			}

			closeStreams(input, output);

			return true;
		}

		return false;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		// params[0] is the url and params[1] is the optional cache path. The path falls back to
		// the url.
		String[] args = (String[]) params;

		if (args != null)
		{
			if (args.length > 0)
			{
				url = args[0];
			}
			if (args.length > 1)
			{
				path = args[1];
			}
		}

		if (path == null)
		{
			path = url;
		}

		Boolean success = true;
		// If no cache, just download and return.
		if (!ImageLoader.isCached(path))
		{
			success = download(url, path);

			this.Troll();
			return success;
		}

		if (!FileCache.isCached(path))
		{
			this.Troll();
			return success;
		}

		// Report the cached file before checking the remote copy, on the main thread. A fresh
		// download is reported again when the task ends.
		if (callback != null)
		{
			final FileCallback cachedCallback = callback;
			final String cachedUrl = url;
			GalveraConfig.createMainHandler().post(new Runnable() {
				@Override
				public void run() {
					cachedCallback.onFileDownloaded(cachedUrl, path);
				}
			});
		}
		success = false;

		HttpURLConnection connection = FileDownloadTask.openHeadConnection(url);

		Date lastModified = FileDownloadTask.getLastModified(connection);
		boolean notModified = FileDownloadTask.isNotModified(connection);

		// Download again unless the cached copy is at least as new as the remote one.
		Date cacheDate = FileCache.getLastModified(path);
		// Unless the response is 304, a missing cache date or a remote date newer than the cache
		// date triggers a fresh download.
		if (!notModified && (cacheDate == null || (lastModified != null && cacheDate.before(lastModified))))
		{
			success = download(url, path);
		}

		this.Troll();
		return success;
	}

	@Override
	protected final void onCancelled()
	{
		// Raise flag to make download cancelled.
		cancelled = true;
		this.Troll();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		Boolean success = (Boolean) result;
		// A false or failed result gives no callback. The fields are then cleared so this task
		// holds no references.
		if (success && callback != null)
		{
			callback.onFileDownloaded(url, path);
		}

		url = null;
		callback = null;
		connection = null;
		callback = null;
		this.Troll();
	}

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
