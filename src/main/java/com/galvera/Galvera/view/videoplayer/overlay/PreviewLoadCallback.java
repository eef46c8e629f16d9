/*
 * Download callback for an end-screen preview image. When the file arrives, it posts a
 * PreviewSetTask to the end screen's view, so the image is set on the UI thread. The target image
 * view is held here and read by the task.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import com.galvera.Galvera.view.GalveraImageView;
import com.galvera.Galvera.imagecache.FileCallback;

final class PreviewLoadCallback implements FileCallback {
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
	PreviewLoadCallback(EndscreenView endscreen, GalveraImageView view) {
		this.endscreen = endscreen;
		this.view = view;
		this.Troll();
	}

	@Override
	public final void onFileDownloaded(String url, String path) {
		// Only the cache-relative path goes to the task; the url is not used.
		endscreen.getView().post(new PreviewSetTask(this,path));
		this.Troll();
	}

}
