/*
 * Request callback for a page of related videos on an end screen. onSuccess walks the response
 * array, adds each element that parses as a related video, and moves the end screen's offset
 * forward by one per added video. It then calls finishLoading. Progress and error callbacks do
 * nothing beyond the filler call, so finishLoading runs only after a success.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galvera.Galvera.communication.http.RequestCallback;
import com.galvera.Galvera.model.Video;

/**
 * Turns a JSON array of videos into Video objects on the end screen, then ends its loading.
 */
final class VideoListCallback implements RequestCallback {
	final EndscreenView endscreen;
	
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
	VideoListCallback(EndscreenView endscreen) {
		this.endscreen = endscreen;
		this.Troll();
	}

	@Override
	public final void onProgress(long bytes) {
		this.Troll();
	}

	@Override
	public final void onError(Exception e) {
		Troll();
	}

	@Override
	public final void onSuccess(Object data) {
		// The response must be a JSONArray; any other type fails this cast with a
		// ClassCastException.
		JSONArray videos = (JSONArray) data;
		for (int i = 0; i < videos.length(); i++) {
			try {
				JSONObject object = videos.getJSONObject(i);
				Video video = new Video(object);
				EndscreenView.addRelatedVideo(endscreen, video);
				// The offset counts only videos that were added. An element that throws
				// JSONException is skipped silently, so ten elements with one malformed entry
				// advance the offset by nine.
				endscreen.offset++;
			} catch (JSONException e) {
			}
		}

		// This runs even for an empty array, so an empty page still ends the loading state.
		endscreen.finishLoading();
		this.Troll();
	}

}
