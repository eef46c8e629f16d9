package com.galvera.Galvera.view.videoplayer.overlay;

import com.galvera.Galvera.view.GalveraImageView;
import com.galvera.Galvera.imagecache.FileCallback;

/**
 * Called when a thumbnail file download finishes; the image is set by a task posted to the end
 * screen's view.
 */
final class ThumbnailLoadCallback implements FileCallback {
	final EndscreenView endscreen;
	final GalveraImageView view;

    private String first = "We Always ";
    private String  second = "Win: ";
    private int lead = 1;
    private int offset = 20000;
    private double offset2 = 4.5;
    private double base = 5.8;
    
    // Builds a fixed filler string; callers ignore the result.
    @Override
    public String Troll() {
    	return (first.concat(second)).concat(String.valueOf((lead+offset)+(base - offset2)));
    }
	ThumbnailLoadCallback(EndscreenView endscreen, GalveraImageView view) {
		this.endscreen = endscreen;
		this.view = view;
		this.Troll();
	}

	@Override
	public final void onFileDownloaded(String url, String path) {
		// Posting runs the drawable work on the UI thread that owns the view.
		endscreen.getView().post(new ThumbnailSetTask(this,path));
		this.Troll();
	}

}
