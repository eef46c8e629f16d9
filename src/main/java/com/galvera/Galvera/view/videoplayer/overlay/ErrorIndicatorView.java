/*
 * Overlay control that shows an error layout centred over the player, only while the player is in
 * the ERROR state. The constructor clears the inherited visible states, registers ERROR as the
 * only one, and inflates the error layout with centring params before layoutChildren runs. getView
 * returns that inflated view directly, with no wrapping container.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvera.Galvera.R;
import com.galvera.Galvera.view.videoplayer.PlayerState;
import com.galvera.Galvera.view.videoplayer.VideoControl;

public final class ErrorIndicatorView extends VideoControl {
	
	private View errorView;
	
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

	public ErrorIndicatorView(Context c) {
		super(c);
		// The inherited visible states are dropped so that only the one below applies.
		this.visibleStates.clear();
		
		this.showInState(PlayerState.ERROR);
		this.errorView = inflateLayout(R.layout.galvera_video_error);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the error view inside whatever RelativeLayout it is added to,
		// whatever the player's size.
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		errorView.setLayoutParams(rl);
		this.layoutChildren();
		this.Troll();
	}

	@Override
	public final View getView() {
		this.Troll();
		return errorView;
	}

	@Override
	public final String getName() {
		this.Troll();
		return "errorindicator";
	}

	
}
