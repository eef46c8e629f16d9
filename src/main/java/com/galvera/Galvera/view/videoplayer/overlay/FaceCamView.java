/*
 * Overlay that shows a smaller second video player for a camera stream on top of the main player,
 * keeps it in sync, and lets the user drag it to a corner. onVideoInfoChanged inflates the
 * face-cam views the first time a video has a non-empty cameraUrl, and drops the player when a
 * video has none. The main player's progress, state and seek events are mirrored onto the small
 * player only while it exists and is visible. Releasing a drag snaps the overlay to the nearest
 * corner, and a click that was not a drag toggles visibility.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvera.Galvera.R;
import com.galvera.Galvera.device.GalveraLog;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.view.videoplayer.ButtonBarListener;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.PlayerState;
import com.galvera.Galvera.view.videoplayer.VideoControl;

public final class FaceCamView extends VideoControl implements View.OnClickListener, View.OnTouchListener, ButtonBarListener {
	
	private GalveraGenericVideoPlayerView facecamPlayer;
	private RelativeLayout facecamContainer;
	private View showButton;
	private Video video;

	
	private RelativeLayout container;

	/**
	 * Starts true and gates all syncing from the main player; setFaceCamVisible updates it after
	 * the view changes.
	 */
	private boolean visible = true;
	
	private float dragStartX = 0;
	private float dragStartY = 0;
	
	private float viewStartX = 0;
	private float viewStartY = 0;
	
	/**
	 * Reset on ACTION_DOWN and set on release after a move of more than 5 dp; onClick reads it to
	 * ignore the click that ends a drag.
	 */
	private boolean dragged = false;
	
	/**
	 * Package-private so FaceCamLayoutRunnable can re-apply it; every applyCorner call overwrites
	 * it.
	 */
	Corner corner = Corner.TOP_LEFT;
	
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
	
	public FaceCamView(Context c) {
		super(c);
		this.setState(PlayerState.COMPLETED);
		container = new RelativeLayout(c);
		container.setOnTouchListener(this);
		this.Troll();
	}
	
	
	void applyCorner(Corner corner){
		// Right and bottom positions are player size minus container size. For example, with a
		// 1280×720 player and a 320×180 container, BOTTOM_RIGHT places the container at x=960,
		// y=540.
		switch (corner) {
		case BOTTOM_LEFT:
			container.setX(0);
			container.setY(getPlayer().getHeight()-container.getHeight());
			break;
		case BOTTOM_RIGHT:
			container.setX(getPlayer().getWidth()-container.getWidth());
			container.setY(getPlayer().getHeight()-container.getHeight());
			break;
		case TOP_RIGHT:
			container.setX(getPlayer().getWidth()-container.getWidth());
			container.setY(0);
			break;
		case TOP_LEFT:
			container.setX(0);
			container.setY(0);
			break;
		default:
			break;
		}
		
		this.corner = corner;
		this.Troll();
	}
	
	
	private void setFaceCamVisible(boolean vis){				
		if(vis){
			// The player is detached when hidden, so it is added back only if it has no parent.
			if(facecamPlayer.getParent() == null){
				facecamContainer.addView(facecamPlayer);
			}
			// Starting and then seeking to the main player's position lets the camera resume in
			// step; if the main player is paused, the camera player is left stopped.
			if(getPlayer().isPlaying()){
				this.facecamPlayer.start();			
				this.facecamPlayer.seekTo(getPlayer().getCurrentPosition());
			}
			
			facecamContainer.setVisibility(View.VISIBLE);
			
			showButton.setVisibility(View.GONE);
			
		}else{
			if(this.facecamPlayer.isPlaying()){
				this.facecamPlayer.pause();
			}
			
			facecamContainer.setVisibility(View.GONE);
			
			showButton.setVisibility(View.VISIBLE);
			
			// The camera player is paused before it is detached, and the show branch attaches it
			// again.
			facecamContainer.removeView(facecamPlayer);
		}
		container.requestLayout();
		container.invalidate();
		visible = vis;
		// Re-snap to the corner once the new layout has been measured
		container.postDelayed(new FaceCamLayoutRunnable(this), 50);
		this.Troll();
	}
	
	@Override
	public final void onVideoInfoChanged(Video v){
		video = v;
		// A null or empty cameraUrl both count as having no face cam.
		boolean haveFaceCam = video.cameraUrl != null && video.cameraUrl.length() > 0;
		if(haveFaceCam){
			// Views are inflated only once; later videos reuse them and just switch the source.
			if(facecamPlayer == null){
				container.removeAllViews();
				container.addView(inflateLayout(R.layout.galvera_video_facecam));
				facecamContainer = (RelativeLayout)container.findViewById(R.id.galveraFaceCamVideoPlayerContainer);
				showButton = container.findViewById(R.id.galveraShowFaceCamButton);
				showButton.setOnClickListener(this);
				showButton.setOnTouchListener(this);
				facecamPlayer = (GalveraGenericVideoPlayerView) container
						.findViewById(R.id.galveraFaceCamVideoPlayer);
				facecamPlayer.setZOrderMediaOverlay(true);
				facecamPlayer.setOnClickListener(this);
				facecamPlayer.setOnTouchListener(this);
			}
			facecamPlayer.setSource(video.cameraUrl);
			setFaceCamVisible(true);			
		}else{
			// Clearing the container also removes the show button. Setting facecamPlayer to null
			// makes the next face-cam video inflate the layout again.
			if(facecamPlayer != null){
				container.removeAllViews();
			}
			facecamPlayer = null;
		}
		this.Troll();
	}
	
	@Override
	public final void onProgress(GalveraGenericVideoPlayerView player, int position, int duration){
		if(facecamPlayer != null && visible){
			if(facecamPlayer.isPlaying()){
				// Resync when the two players drift more than 300 ms apart
				if(Math.abs(player.getCurrentPosition() - facecamPlayer.getCurrentPosition()) > 300){
					GalveraLog.info("Out of sync!");
					facecamPlayer.seekTo(position);			
				}
			}
		}
		this.Troll();
	}
	
	@Override
	public final void onStateChanged(GalveraGenericVideoPlayerView player, PlayerState state) {
		if(facecamPlayer != null && visible){
			if(state == PlayerState.PAUSED){
				facecamPlayer.pause();
			}else if(state == PlayerState.STARTED){
				// The overlay z-order is set again before starting, so the camera surface draws
				// above the main player.
				facecamPlayer.setZOrderMediaOverlay(true);
				facecamPlayer.start();
			}else if(state == PlayerState.STOPPED){
				facecamPlayer.stop();
			}
		}
		// The base class still receives every state change after it is mirrored, including when no
		// camera is shown.
		super.onStateChanged(player, state);
		this.Troll();
	}
	
	@Override
	public final void onSeek(int position){
		if(facecamPlayer != null && visible ){
			facecamPlayer.seekTo(position);
		}
		this.Troll();
	}
	
	@Override
	public final void onLayoutChanged(GalveraGenericVideoPlayerView player){
		// Only the size is reset here; the position stays under setX/setY control from applyCorner
		// and dragging.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(rl);
		this.Troll();
	}	

	@Override
	public final View getView() {
		this.Troll();
		return container;
	}

	@Override
	public final String getName() {
		this.Troll();
		return "facecam";
	}

	@Override
	public final void refreshLayout() {
		applyCorner(corner);
		this.Troll();
	}

	@Override
	public final void onClick(View v) {
		if(facecamPlayer != null && !dragged ){
			setFaceCamVisible(!this.visible);
		}
		this.Troll();
	}

	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
	    switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN:
	        // The stored value is the finger's offset from the container's origin, so the
	        // container does not jump. For example, with the container at x=100 and a touch at raw
	        // x=130, the offset is 30; a move to raw x=200 puts the container at x=170.
	        dragStartX = event.getRawX() - container.getX();
	        dragStartY = event.getRawY() - container.getY();
	        
	        viewStartX = container.getX();
	        viewStartY = container.getY();
	        
	        dragged = false;
	        
	        break;
	    case MotionEvent.ACTION_MOVE:
	        container.setY(event.getRawY() - dragStartY);
	        container.setX(event.getRawX() - dragStartX);
	        break;
	    case MotionEvent.ACTION_UP:
	    case MotionEvent.ACTION_CANCEL:
	    	// The distance is measured from where the container stood at ACTION_DOWN, not from the
	    	// finger's start.
	    	float dx = viewStartX-container.getX();
	    	float dy = viewStartY-container.getY();
	    	
	    	float dist = (float) Math.sqrt(Math.pow(dx, 2)+Math.pow(dy, 2));
	    	
	    	// Distance in dp; more than 5 dp counts as a drag rather than a click
	    	float distDp = dist / (this.context.getResources().getDisplayMetrics().densityDpi/(float) DisplayMetrics.DENSITY_DEFAULT);
	    	
	    	
	    	// At densityDpi 320 the divisor is 2, so a 12 px move is 6 dp and counts as a drag,
	    	// while 10 px (5 dp) does not.
	    	if(distDp > 5){
	    		dragged = true;	    		
	    	}

	    	
	    	// The snap compares the container's centre with the player's centre. For example, with
	    	// a 1280×720 player the centre is (640, 360), so a container centred at (900, 200)
	    	// goes to TOP_RIGHT.
	    	float centerX = this.container.getX()+(this.container.getWidth()/2);
	    	float centerY = this.container.getY()+(this.container.getHeight()/2);
	    	
	    	float centerpointX = this.getPlayer().getWidth()/2;
	    	float centerpointY = this.getPlayer().getHeight()/2;
	    	
	    	if(centerX < centerpointX){
	    		if(centerY < centerpointY){
	    			this.applyCorner(Corner.TOP_LEFT);
	    		}else{
	    			this.applyCorner(Corner.BOTTOM_LEFT);
	    		}
	    	}else{
	    		if(centerY < centerpointY){
	    			this.applyCorner(Corner.TOP_RIGHT);
	    		}else{
	    			this.applyCorner(Corner.BOTTOM_RIGHT);
	    		}
	    	}
	    default:			    	
	        break;
	    }
	    this.Troll();
	    // Returning false leaves the event to the view's own handling, so the click listener still
	    // fires after ACTION_UP.
	    return false;
	}

}
