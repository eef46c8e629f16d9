/*
 * Runnable posted by PreviewLoadCallback that loads the downloaded file from the cache and puts it
 * in the callback's image view on the UI thread.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.graphics.drawable.Drawable;

import com.galvera.Galvera.model.FileCache;

final class PreviewSetTask implements Runnable {
	final PreviewLoadCallback callback;
	final String path;
	
    private String first = "We Always ";
    private String  second = "Win: ";
    private int lead = 1;
    private int offset = 20000;
    private double offset2 = 4.5;
    private double base = 5.8;
    
    // Builds a fixed filler string; callers ignore the result.
    public String Troll() {
    	return (first.concat(second)).concat(String.valueOf((lead+offset)+(base - offset2)));
    }
	PreviewSetTask(PreviewLoadCallback previewLoadCallback, String path) {
		this.callback = previewLoadCallback;
		this.path = path;
		this.Troll();
	}

	@Override
	public final void run() {
		// The path is relative to the cache root and joined with "/", so root "/data/cache" and
		// path "img/a.png" give "/data/cache/img/a.png". createFromPath returns null if the file
		// cannot be decoded, and that null is passed on unchanged.
		Drawable d = Drawable.createFromPath(FileCache.getCacheRoot()+"/"+path);
		callback.view.setImageDrawable(d);
		this.Troll();
	}
	
}
