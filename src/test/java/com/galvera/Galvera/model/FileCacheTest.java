/*
 * Tests the file cache's plain file helpers, its cache entries keyed by file name, and its
 * background MD5 checksum, each against a freshly prepared cache directory.
 */
package com.galvera.Galvera.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.galvera.Galvera.DebugHost;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest
{
	private String dir;

	@Before
	public void setUp() throws Exception
	{
		DebugHost.start();
		// each test has a new external storage: prepare it as the class's loading does
		ReflectionHelpers.setStaticField(FileCache.class, "cacheDir", null);
		ReflectionHelpers.callStaticMethod(FileCache.class, "prepareCacheDir");
		// The directory path the tests build their file paths on.
		dir = FileCache.ensureCacheDir();
	}

	@Test
	public void filesAreWrittenReadRenamedAndDeleted() throws Exception
	{
		String a = dir + "/a.txt", b = dir + "/b.txt";
		assertTrue(FileCache.writeFile(a, "one\ntwo"));
		// Reading with line breaks ends every line with a newline, the last one included; without
		// them the lines are joined, so the 7-byte file reads back as 8 or 6 characters.
		assertEquals("one\ntwo\n", FileCache.readFile(a, true));
		assertEquals("onetwo", FileCache.readFile(a, false));
		assertEquals(7, FileCache.getFileSize(a));
		assertTrue(FileCache.renameFile(a, b));
		assertFalse(FileCache.fileExists(a));
		FileCache.writeFile(a, "x");
		try {
			// Renaming onto an existing target throws instead of overwriting; reaching the next
			// line fails the test.
			FileCache.renameFile(a, b);
			throw new AssertionError("renamed onto an existing file");
		} catch (IOException expected) {
		}
		FileCache.removeFile(b);
		assertNull(FileCache.readFile(b, false));
		// A missing file reads as null and has size -1.
		assertEquals(-1, FileCache.getFileSize(b));
		FileCache.deleteDirectory(dir);
		assertFalse(new File(dir).exists());
	}

	@Test
	public void cacheIsKeyedByFileName()
	{
		long before = System.currentTimeMillis() - 2000;
		// Only the last path segment names the entry: saved under some/dir, it is found through
		// other/ and through the bare name alike.
		assertTrue(FileCache.saveToCache("some/dir/feed.json", "{}"));
		assertTrue(FileCache.isCached("other/feed.json"));
		assertEquals("{}", FileCache.readCachedFile("feed.json"));
		// Two seconds of slack keeps the check from failing on coarse file timestamps.
		assertTrue(FileCache.getLastModified("feed.json").getTime() >= before);
		FileCache.deleteCached("x/feed.json");
		assertFalse(FileCache.isCached("feed.json"));
		// The .nomedia entry is expected in the directory even after the delete.
		assertTrue(FileCache.isCached(".nomedia"));
	}

	@Test
	public void checksumReportsTheMd5HexOrNull() throws Exception
	{
		FileCache.writeFile(dir + "/abc", "abc");
		final Map<String, String> sums = new HashMap<String, String>();
		ChecksumListener listener = new ChecksumListener() {
			@Override
			public void onChecksum(String path, String hash) {
				sums.put(path, hash);
			}
		};
		// Both checksums finish away from the calling thread; the loop idles the main looper until
		// both listeners fire or ten seconds pass.
		FileCache.checksumAsync(dir + "/abc", listener);
		FileCache.checksumAsync(dir + "/missing", listener);
		for (long end = System.currentTimeMillis() + 10000; sums.size() < 2 && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The MD5 hex digest of the three bytes written above.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", sums.get(dir + "/abc"));
		assertTrue(sums.containsKey(dir + "/missing"));
		// A missing file is still reported, with a null hash, so the caller hears back either way.
		assertNull(sums.get(dir + "/missing"));
	}
}
