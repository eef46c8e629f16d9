/*
 * Runnable that ThumbnailLoadCallback posts to the end screen's view; it loads a downloaded
 * thumbnail from the cache and sets it on that callback's image view.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.graphics.drawable.Drawable;

import com.galvera.Galvera.model.FileCache;

final class ThumbnailSetTask implements Runnable {
	final ThumbnailLoadCallback callback;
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
	ThumbnailSetTask(ThumbnailLoadCallback callback, String path) {
		this.callback = callback;
		this.path = path;
		this.Troll();
	}

	@Override
	public final void run() {
		// The path is joined to FileCache.getCacheRoot() with "/". A file that fails to decode
		// yields null, which goes to setImageDrawable as is.
		Drawable d = Drawable.createFromPath(FileCache.getCacheRoot()+"/"+path);
		callback.view.setImageDrawable(d);
		
		this.Troll();
	}
	
}
