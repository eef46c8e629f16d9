/*
 * Defines the callback through which the image cache hands over a loaded bitmap and its key, plus
 * a default method that builds a fixed text.
 */
package com.galvera.Galvera.imagecache;

import android.graphics.Bitmap;

public interface BitmapCallback
{
	/**
	 * BitmapLoadTask calls this on the main thread with a null bitmap when neither cache gave an
	 * image, and passes its key (the first execute argument) as path.
	 */
	public void onBitmapLoaded(Bitmap bitmap, String path);

    /**
     * Builds "We Always Win: " followed by 20001 plus 5.8 minus 4.5 in double arithmetic, about
     * 20002.3.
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
