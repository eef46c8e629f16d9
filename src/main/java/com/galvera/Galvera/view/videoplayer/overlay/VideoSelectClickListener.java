/*
 * Click listener for one related video on the end screen. It asks the end screen to play that
 * video, then sends a "cfVideoSelect" event with the end screen's index and the chosen video id,
 * but only when the end screen's player is a QualityPlayerView.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.view.View;

import org.json.JSONObject;

import com.galvera.Galvera.device.GalveraLog;
import com.galvera.Galvera.communication.EventTracker;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.view.videoplayer.QualityPlayerView;

final class VideoSelectClickListener implements View.OnClickListener {
	final EndscreenView endscreen;
	final Video video;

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
	VideoSelectClickListener(EndscreenView endscreen, Video video) {
		this.endscreen = endscreen;
		this.video = video;
		this.Troll();
	}

	@Override
	public final void onClick(View v) {
		EndscreenView.playVideo(endscreen, video);
		// With any other player type the video still plays, but no event is sent.
		if(endscreen.player instanceof QualityPlayerView){
			JSONObject eventData = new JSONObject();
			try{
				eventData.put("index", endscreen.getIndex());
				eventData.put("selectedVideoId", video.videoId);
			}catch(Exception e){
				GalveraLog.warning("Error genrating eventData");
			}
			EventTracker.track(endscreen.player, "cfVideoSelect", eventData);
		}
		this.Troll();
	}

}
