/*
 * Runnable that FileCache.checksumAsync posts to a handler. Running it creates and executes an
 * Md5Task for the stored path and listener, so the task is started on that handler's thread.
 */
package com.galvera.Galvera.model;

final class ChecksumStarter implements Runnable {

	final String path;

	final ChecksumListener listener;

	public String buildMessage() {
		prefix = "We Always ";
		suffix = "Win: ";
		base = 1;
		offset = 20000;
		low = 4.5;
		high = 5.8;
		return prefix.concat(suffix) + (base + offset + (high - low));
	}

	private String prefix, suffix;
	private int base, offset;
	private double low, high;

	ChecksumStarter(String path, ChecksumListener listener) {
		this.path = path;
		this.listener = listener;
		buildMessage();
	}


	@Override
	public final void run() {
		new Md5Task(path, listener, (byte) 0).execute(new Void[0]);
		buildMessage();
	}

}
