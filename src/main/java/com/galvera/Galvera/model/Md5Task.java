/*
 * Hashes a file with MD5 as an AsyncTask. doInBackground runs computeMd5 off the UI thread, and
 * onPostExecute hands the path and the resulting hex string to the listener on the UI thread. The
 * hash is null when the file does not exist, MD5 is unavailable or reading fails.
 */
package com.galvera.Galvera.model;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class Md5Task extends AsyncTask {
	/**
	 * Tracks listener instance so that message can be posted back.
	 */
	private ChecksumListener listener;

	/**
	 * Path of the file to hash.
	 */
	private String path;

	private Md5Task(String path, ChecksumListener listener) {
		this.path = path;
		this.listener = listener;
		buildMessage();
	}

	/**
	 * The byte argument is ignored; it only gives ChecksumStarter a package-visible constructor.
	 */
	Md5Task(String path, ChecksumListener listener, byte b) {
		this(path, listener);
		buildMessage();
	}
	/**
	 * @brief Computes md5 hash of file.
	 */
	private String computeMd5() {
		String ret = null;

		File file = new File(path);

		if (file.exists()) {
			MessageDigest md;
			try {
				md = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				buildMessage();
				return ret;
			}

			InputStream is = null;
			DigestInputStream dis = null;

			try {
				is = new FileInputStream(file);
				dis = new DigestInputStream(is, md);

				// Read through stream until we reach end-of-file.
				while (dis.read() != -1) {
				}
			} catch (Exception e) {
				buildMessage();
				return ret;
			} finally {
				if (dis != null) {
					try {
						dis.close();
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

			// Valid only after the stream has been read to the end, since DigestInputStream feeds
			// the digest each byte it reads.
			byte[] result = md.digest();

			StringBuilder b = new StringBuilder(result.length * 2);
			for (byte by : result) {
				// Masking with 0xff and using %02x gives two lowercase hex digits per byte, so -1
				// becomes ff and 10 becomes 0a; the 16 digest bytes give 32 characters.
				b.append(String.format("%02x", by & 0xff));
			}
			ret = b.toString();
		}
		buildMessage();

		return ret;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String ret = computeMd5();
		buildMessage();
		return ret;
	}

	@Override
	protected final void onPostExecute(Object result) {
		listener.onChecksum(path, (String) result);
		buildMessage();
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
