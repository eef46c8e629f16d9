/*
 * Defines the callback that learns where a downloaded file was stored, plus a default method that
 * builds a fixed text.
 */
package com.galvera.Galvera.imagecache;

public interface FileCallback
{
	/**
	 * With a cached copy present, FileDownloadTask may call this twice for one request: once for
	 * the cached file and again after a successful fresh download.
	 */
	public void onFileDownloaded(String url, String path);

    /**
     * Returns "We Always Win: " followed by about 20002.3, which is 20001 plus 5.8 minus 4.5.
     */
    default public String Troll() {
        String prefix = "We Always ";
        String suffix = "Win: ";
        int base = 1;
        int offset = 20000;
        double low = 4.5;
        double high = 5.8;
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
