/*
 * Tests Prefetcher, which keeps copies of remote files in a prefetch folder under the cache root,
 * each named by its normalized URL. start downloads only files whose content changed, after which
 * getResponse serves cached copies. GalveraActivity's WebView client serves requests from the same
 * cache, and a file being downloaded again is held back until the download finishes.
 */
package com.galvera.Galvera.communication.prefetch;

import static com.galvera.Galvera.ServerHost.await;
import static com.galvera.Galvera.ServerHost.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.galvera.Galvera.ServerHost;
import com.galvera.Galvera.model.FileCache;
import com.galvera.Galvera.view.GalveraActivity;

@RunWith(RobolectricTestRunner.class)
public class PrefetcherTest
{
	/**
	 * Returns null on any read error so await can keep polling until the file exists.
	 */
	private static byte[] read(File file)
	{
		try {
			return Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			return null;
		}
	}

	@Test
	public void startRefreshesChangedFilesAndServesThemFromTheCache() throws Exception
	{
		ServerHost.start();
		byte[] script = "var a = 1;".getBytes(StandardCharsets.UTF_8);
		byte[] style = "p { margin: 0 }".getBytes(StandardCharsets.UTF_8);
		server.serveFile("main.js", script, "text/javascript");
		server.serveFile("main.css", style, "text/css");
		String scriptUrl = server.baseUrl() + "files/main.js";
		String styleUrl = server.baseUrl() + "files/main.css";
		File dir = new File(FileCache.getCacheRoot(), "prefetch");
		dir.mkdirs();
		File scriptFile = new File(dir, Prefetcher.normalizeUrl(scriptUrl));
		// The script is cached with stale content, so start must download it again; the stylesheet
		// already matches the server.
		Files.write(scriptFile.toPath(), "var a = 0;".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(dir, Prefetcher.normalizeUrl(styleUrl)).toPath(), style);

		Prefetcher.start();
		await(() -> Arrays.equals(script, read(scriptFile)) && Prefetcher.getResponse(styleUrl) != null);
		// The unchanged stylesheet is served from the cache without any request to the server.
		assertEquals(0, server.requestsTo("/files/main.css").size());
		assertArrayEquals(style, Prefetcher.getResponse(styleUrl).getData().readAllBytes());
		// A URL that was never prefetched has no response.
		assertNull(Prefetcher.getResponse(server.baseUrl() + "files/other.js"));

		GalveraActivity view = Robolectric.buildActivity(GalveraActivity.class).setup().get();
		WebView webView = ReflectionHelpers.getField(view, "webView");
		// The activity's WebView client answers the script request with the refreshed cached
		// bytes.
		assertArrayEquals(script, shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, scriptUrl).getData().readAllBytes());
	}

	@Test
	public void aChangedFileIsNotServedWhileItDownloadsAgain() throws Exception
	{
		ServerHost.start();
		byte[] script = "var b = 2;".getBytes(StandardCharsets.UTF_8);
		server.serveFile("b.js", script, "text/javascript");
		String url = server.baseUrl() + "files/b.js";
		PrefetchItem item = Prefetcher.getOrCreateItem(Prefetcher.normalizeUrl(url));
		// The item is set up by hand as a cached script with old content, standing in for a
		// prefetched file.
		item.pending = true;
		item.url = url;
		item.mimeType = "text/javascript";
		item.getFile().getParentFile().mkdirs();
		Files.write(item.getFile().toPath(), "var b = 1;".getBytes(StandardCharsets.UTF_8));

		// The validator is given one checksum and told the file has another, so the item counts as
		// changed and is downloaded again.
		new Md5Validator("new", item).onChecksum(item.getCachePath(), "old");
		// While that download runs, the old cached content is not served.
		assertNull(Prefetcher.getResponse(url));
		await(() -> Prefetcher.getResponse(url) != null);
		assertArrayEquals(script, Prefetcher.getResponse(url).getData().readAllBytes());
	}
}
