package com.galvera.Galvera.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galvera.Galvera.DebugHost;
import com.galvera.Galvera.model.FileCache;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest
{
	private final Map<String, Bitmap> loaded = new HashMap<String, Bitmap>();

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
		try (OutputStream out = FileCache.openCacheOutput("pic.png")) {
			Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String url = "http://127.0.0.1/images/pic.png";
		Bitmap bitmap = load(url);
		assertEquals(4, bitmap.getWidth());
		FileCache.deleteCached("pic.png");
		assertSame(bitmap, load(url));
		assertTrue(ImageLoader.isCached(url));
		assertNull(load("http://127.0.0.1/images/none.png"));
	}
}
