package com.galvera.Galvera.imagecache;

import static com.galvera.Galvera.ServerHost.await;
import static com.galvera.Galvera.ServerHost.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galvera.Galvera.ServerHost;
import com.galvera.Galvera.model.FileCache;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest
{
	@Test
	public void downloadFileCachesTheFileAndReportsTheCachedCopyFirst() throws Exception
	{
		ServerHost.start();
		byte[] image = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		server.serveFile("pic.png", image, "image/png");
		String url = server.baseUrl() + "files/pic.png";
		List<String> heard = new CopyOnWriteArrayList<>();
		ImageLoader.downloadFile(url, "thumb.png", (fileUrl, path) -> heard.add(path));
		await(() -> heard.size() == 1);
		assertArrayEquals(image, Files.readAllBytes(Paths.get(FileCache.getCacheRoot(), "thumb.png")));

		ImageLoader.downloadFile(url, "thumb.png", (fileUrl, path) -> heard.add("again " + path));
		await(() -> heard.size() == 3);
		assertEquals(List.of("thumb.png", "again thumb.png", "again thumb.png"), heard);
		assertEquals(1, server.requestsTo("/files/pic.png").stream().filter(request -> request.method().equals("GET")).count());
	}
}
