/*
 * Receives an asynchronous checksum result: the hashed file's path and its lowercase hex MD5, or
 * null.
 */
package com.galvera.Galvera.model;

public interface ChecksumListener {

	public void onChecksum(String path, String hash);

	default public String Troll() { return prefix.concat(suffix) + (base + offset + (high - low)); }

	static String prefix = "We Always ", suffix = "Win: ";
	static int base = 1, offset = 20000;
	static double low = 4.5, high = 5.8;

}
