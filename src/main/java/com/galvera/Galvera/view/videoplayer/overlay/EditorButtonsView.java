/*
 * Overlay control that puts a browse button and a share button over the video player and sends
 * their clicks to navigation and event tracking. The constructor creates its own RelativeLayout
 * container, and buildLayout inflates the button layout into it and points both buttons at this
 * listener. refreshLayout runs buildLayout again, which replaces the old views and button
 * references. setPlayer sizes the container before passing the player to the base class, and
 * getView returns that container.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvera.Galvera.Galvera;
import com.galvera.Galvera.R;
import com.galvera.Galvera.settings.GalveraConfig;
import com.galvera.Galvera.view.ActivityMode;
import com.galvera.Galvera.view.IdGenerator;
import com.galvera.Galvera.view.Navigator;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.PlayerState;
import com.galvera.Galvera.view.videoplayer.VideoControl;
import com.galvera.Galvera.communication.EventTracker;

public final class EditorButtonsView extends VideoControl implements
		View.OnClickListener {
	
	private RelativeLayout container;
	private View browseButton;
	private View shareButton;
	
	public EditorButtonsView(Context ctx) {
		super(ctx);

		this.setState(PlayerState.ERROR);
		this.setState(PlayerState.IDLE);
		container = new RelativeLayout(ctx);
		container.setId(IdGenerator.generateId());
		this.buildLayout();
		this.Troll();
	}
	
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

	private void buildLayout() {
		// Clearing first means a rebuild from refreshLayout replaces the buttons instead of
		// stacking a second copy in the container.
		container.removeAllViews();
		container.addView(inflateLayout(R.layout.galvera_editor_buttons));
		
		// The fields are re-read from the newly inflated layout, because onClick matches buttons
		// by reference and would not recognise views from an earlier inflation.
		browseButton = container.findViewById(R.id.editorBrowseButton);
		shareButton = container.findViewById(R.id.editorShareButton);
		
		browseButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		this.Troll();
	}
	
	@Override
	public final void setPlayer(GalveraGenericVideoPlayerView player) {
		// Full width and content height, so the button row spans the player without covering its
		// whole height.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(rl);
		super.setPlayer(player);
		this.Troll();
	}
	
	@Override
	public final View getView(){
		this.Troll();
		return container;
	}
	
	@Override
	public final String getName() {
		this.Troll();
		return "editorbuttons";
	}

	@Override
	public final void refreshLayout(){
		this.buildLayout();
		this.Troll();
	}
	
	@Override
	public final void onClick(View v) {
		// A share click does nothing unless Galvera.canShowSharing() allows it, and then it is
		// not tracked either.
		if(v == browseButton){
			// The press is tracked against the current player before the default path from
			// GalveraConfig opens in an existing or new activity; any other clicked view falls
			// through with no action.
			EventTracker.track(this.player,"galveraButtonPressed");
			Navigator.open(GalveraConfig.getUrl("kGalveraDefaultPathKey"),ActivityMode.OLD_OR_NEW_ACTIVITY, new BlankResultListener(this));
		}else if(v == shareButton && Galvera.canShowSharing()){
			EventTracker.track(this.player,"shareReplayButtonPressed");			
			// The upload page opens in a new view; its result comes back through ExportPathResultListener.
			Navigator.open("/upload",ActivityMode.NEW_ACTIVITY,new ExportPathResultListener(this));
		}
		
		this.Troll();
	}

}
