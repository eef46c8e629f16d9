/*
 * Exercises the image loader against the file cache and a local stub server. Loading a cached file
 * decodes it into a bitmap that is then kept in memory, and a missing image gives null.
 * Downloading a file stores it in the cache and calls back once per request. A later call for the
 * same file is answered from the cached copy on the main thread, without a second GET.
 */
package com.galvera.Galvera.imagecache;

import static com.galvera.Galvera.ServerHost.await;
import static com.galvera.Galvera.ServerHost.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galvera.Galvera.DebugHost;
import com.galvera.Galvera.ServerHost;
import com.galvera.Galvera.model.FileCache;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest
{
	/**
	 * Bitmaps the callback delivered, keyed by the path it reported; cleared at the start of each
	 * load.
	 */
	private final Map<String, Bitmap> loaded = new HashMap<String, Bitmap>();

	/**
	 * Starts an asynchronous load and keeps idling the main looper, where the result may be
	 * posted, until the callback fires or ten seconds pass. A timeout shows up as the containsKey
	 * failure rather than as a hang.
	 */
	private Bitmap load(String url) throws Exception
	{
		loaded.clear();
		ImageLoader.loadBitmap(url, null, new BitmapCallback() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, String path) {
				loaded.put(path, bitmap);
			}
		}, true);
		for (long end = System.currentTimeMillis() + 10000; loaded.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(loaded.containsKey(url));
		return loaded.get(url);
	}

	@Test
	public void cachedFileIsDecodedAndKeptInMemory() throws Exception
	{
		DebugHost.start();
		// Writes a small PNG into the cache under the file name the URL ends with, so the loader
		// can find it with no server behind the URL.
		try (OutputStream out = FileCache.openCacheOutput("pic.png")) {
			Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String url = "http://127.0.0.1/images/pic.png";
		Bitmap bitmap = load(url);
		assertEquals(4, bitmap.getWidth());
		// With the cached file deleted, getting the same instance back shows that the second load
		// came from memory.
		FileCache.deleteCached("pic.png");
		assertSame(bitmap, load(url));
		assertTrue(ImageLoader.isCached(url));
		// A URL with neither a cached file nor a server still calls back, with a null bitmap.
		assertNull(load("http://127.0.0.1/images/none.png"));
	}

	@Test
	public void downloadFileCachesTheFileAndReportsTheCachedCopyOnceOnTheMainThread() throws Exception
	{
		ServerHost.start();
		byte[] image = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		server.serveFile("pic.png", image, "image/png");
		String url = server.baseUrl() + "files/pic.png";
		List<String> heard = new CopyOnWriteArrayList<>();
		ImageLoader.downloadFile(url, "thumb.png", (fileUrl, path) -> heard.add(path));
		await(() -> heard.size() == 1);
		assertArrayEquals(image, Files.readAllBytes(Paths.get(FileCache.getCacheRoot(), "thumb.png")));

		// The loader's work runs on AsyncTask's shared pool; waiting until it is idle keeps a late
		// callback from arriving after the assertion.
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		ImageLoader.downloadFile(url, "thumb.png", (fileUrl, path) -> heard.add((Looper.myLooper() == Looper.getMainLooper() ? "again " : "off the main thread ") + path));
		await(() -> heard.size() >= 2 && tasks.getActiveCount() == 0);
		// Runs what was posted to the main looper, where the second callback is expected to run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("thumb.png", "again thumb.png"), heard);
		// Only one GET reached the server, so the second call used the cached file.
		assertEquals(1, server.requestsTo("/files/pic.png").stream().filter(request -> request.method().equals("GET")).count());
	}
}
