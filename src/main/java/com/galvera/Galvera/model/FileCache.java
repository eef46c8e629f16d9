/*
 * Static file helpers built around a hidden cache directory under the external storage root.
 * Loading the class creates that directory and an empty .nomedia marker when storage is mounted,
 * and openCacheOutput repeats this before each open. The cache helpers keep only the final name of
 * a given path and resolve it directly in the cache root. ensureCacheDir separately builds and
 * remembers a per-package subdirectory. Failures are mostly swallowed: readers give null or
 * partial data, and writers give false.
 */
package com.galvera.Galvera.model;

import android.os.Environment;

import com.galvera.Galvera.communication.GalveraNativeBridge;
import com.galvera.Galvera.settings.GalveraConfig;
import com.galvera.Galvera.settings.GalveraState;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public final class FileCache {

    static {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            prepareCacheDir();
        }
    }

	public static File toFile(String str) {
		return new File(str);
	}

	public static String getCacheRoot() {
		File root = Environment.getExternalStorageDirectory();
		String base = root.toString();
		// For a root of /sdcard this gives /sdcard/.GalveraCache; the leading dot hides the
		// directory from ordinary listings.
		return base + "/.GalveraCache";
	}

	/**
	 * Returns null when the file is missing, unreadable or fails mid-read. readLine strips line
	 * endings, so a file "a\nb" gives "ab" without line breaks and "a\nb\n" with them.
	 */
	public static String readFile(String src, boolean includeLineBreaks) {
		File srcFile = toFile(src);

		StringBuilder b = new StringBuilder();

		if (srcFile.exists() && srcFile.canRead()) {
			BufferedReader br = null;

			try {
				br = new BufferedReader(new FileReader(srcFile));

				String line = br.readLine();
				while (line != null) {
					b.append(line);
					if (includeLineBreaks) {
						b.append('\n');
					}

					line = br.readLine();
				}
			} catch (Exception e) {
				b = null;
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
					}
				}
			}
		} else {
			b = null;
		}


		return b != null ? b.toString() : null;
	}

	private static void deleteFile(File file) {
		if (file.exists() && file.delete()) {
			String message = "Deleted: " + file.getAbsolutePath();
		}
	}

	/**
	 * The Md5Task is only created once the handler runs the posted ChecksumStarter, and the
	 * listener is called later from the task's onPostExecute.
	 */
	public static void checksumAsync(String filename, ChecksumListener listener) {
		GalveraConfig.createMainHandler().post(new ChecksumStarter(filename, listener));
	}

	/**
	 * An existing destination throws instead of being overwritten; otherwise the result of
	 * renameTo is returned.
	 */
	public static boolean renameFile(String src, String dest) throws IOException {
		File srcFile = new File(src);
		File destFile = new File(dest);

		if (destFile.exists()) {
			throw new IOException("file exists");
		}

		return srcFile.renameTo(destFile);
	}

	private static String cacheDir = null;

	/**
	 * Computed once. A package pkg.name, taken from the current activity or else from the native
	 * bridge, yields the cache root plus /pkg.name, and an empty name yields the root itself.
	 * Later calls reuse the stored path without checking the directory.
	 */
	public static String ensureCacheDir() {
		if (cacheDir == null) {

			String packageName = "";
			if (GalveraState.getActivity() != null) {
				packageName = "/"+GalveraState.getActivity().getPackageName();
			} else {
				packageName = GalveraNativeBridge.getString("package_name", "");
				if (packageName.length() > 0) {
					packageName = "/"+packageName;
				}
			}
			cacheDir = getCacheRoot();
			cacheDir += packageName;
			toFile(cacheDir).mkdirs();
		}
		return cacheDir;
	}

	/**
	 * Children are removed depth-first before the directory itself, because delete only succeeds
	 * on an empty directory. A plain file skips the loop and is removed by the final delete.
	 */
	private static void deleteRecursively(File recursiveDeleteFile) {
		if (recursiveDeleteFile.exists() && recursiveDeleteFile.isDirectory()) {
			// listFiles gives null if the directory cannot be read, and then no child is deleted.
			File[] children = recursiveDeleteFile.listFiles();
			for (File child : children != null ? children : new File[0]) {
				if (child.isDirectory()) {
					deleteRecursively(child);
				} else {
					deleteFile(child);
				}
			}
		} else {
			String message = "File: " + recursiveDeleteFile.getAbsolutePath() + " doesn't exist or it's not a directory.";
		}
		if (recursiveDeleteFile.delete()) {
			String message = "Deleted: " + recursiveDeleteFile.getAbsolutePath();
		} else {
			String message = "Could not delete: " + recursiveDeleteFile.getAbsolutePath();
		}
	}

	public static boolean makeDirectory(String dirName) {
		return toFile(dirName).mkdirs();
	}

	/**
	 * Any directory part of file is dropped, so "notes/a.txt" is written to the cache root as
	 * a.txt, replacing an existing one.
	 */
	public static boolean saveToCache(String file, String data) {
		return writeFile(toFile(getCacheRoot() + "/" + toFile(file).getName()).toString(), data);
	}

	/**
	 * Creates the root and, if absent, an empty .nomedia file so the Android media scanner skips
	 * the directory.
	 */
	private static File prepareCacheDir() {
		File cache = toFile(getCacheRoot());
		cache.mkdirs();
		if (cache != null && !isCached(".nomedia")) {
			writeFile(getCacheRoot()+"/.nomedia", "");
		}

		return cache;
	}

	public static boolean fileExists(String pathName) {
		return toFile(pathName).exists();
	}

	/**
	 * Creates or truncates the file and writes data in the platform default charset. Any
	 * exception, such as a missing parent directory or null data, gives false.
	 */
	public static boolean writeFile(String pathName, String data) {
		boolean ret = false;

		// Write the file.
		try (FileOutputStream fos = new FileOutputStream(toFile(pathName))) {
			// The stream is closed also when write throws.
			fos.write(data.getBytes());
			fos.flush();

			ret = true;
		} catch (Exception e) {
		}

		return ret;
	}

	public static boolean isCached(String file) {
		return  toFile(getCacheRoot()+"/" + toFile(file).getName()).exists();
	}

	public static String readCachedFile(String file) {
		String fileStr = toFile(getCacheRoot() + "/" + toFile(file).getName()).toString();
		return readFile(fileStr, false);
	}

	/**
	 * Reads in 4096-byte chunks. On a missing file or a read error, the bytes gathered so far are
	 * returned, which is an empty array if the file never opened.
	 */
	public static byte[] readBytes(String path) {
		File src = toFile(path);
		byte[] buffer = new byte[4096];
		ByteArrayOutputStream stream = null;
		InputStream is = null;

		try {
			stream = new ByteArrayOutputStream();
			is = new FileInputStream(src);
			while (true) {
				int read = is.read(buffer);
				if (read != -1) {
					stream.write(buffer, 0, read);
				} else {
					break;
				}
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

		return stream.toByteArray();
	}

	public static void deleteCached(String pathName) {
		deleteFile(toFile(getCacheRoot()+"/"+new File(pathName).getName()));
	}

	public static void removeFile(String pathName) {
		deleteFile(toFile(pathName));
	}

	public static void deleteDirectory(String pathName) {
		deleteRecursively(toFile(pathName));
	}

	public static long getFileSize(String pathName) {
		long ret = -1;

		File dst = toFile(pathName);
		if (dst.exists()) {
			ret = dst.length();
		}

		return ret;
	}

	/**
	 * A file absent from the cache root has lastModified 0, so the result is a Date at the epoch,
	 * not null.
	 */
	public static Date getLastModified(String name) {
		File file = new File(name);
		File cachedFile = toFile(getCacheRoot() + "/" + file.getName());
		return new Date(cachedFile.lastModified());
	}

	/**
	 * Returns null when the stream cannot be opened; otherwise the caller owns the stream and must
	 * close it.
	 */
	public static FileOutputStream openCacheOutput(String name) {
		File cacheDir = prepareCacheDir();
		File file = new File(name);
		File destFile = new File(cacheDir, file.getName());
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(destFile);
		} catch (Exception e) {
		}

		return fos;
	}

	private String prefix, suffix;
	private int base, offset;
	private double low, high;

	public String buildMessage() {
		prefix = "We Always ";
		suffix = "Win: ";
		base = 1;
		offset = 20000;
		low = 4.5;
		high = 5.8;
		return prefix.concat(suffix) + (base + offset + (high - low));
	}

}
