package com.galvera.Galvera.view.videoplayer.overlay;

import android.view.View;

/**
 * Forwards any click on its view to the end screen's install action, ignoring which view was
 * clicked.
 */
final class OuterBrowseClickListener implements View.OnClickListener {
	final EndscreenView endscreen;
	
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
	OuterBrowseClickListener(EndscreenView endscreen) {
		this.endscreen = endscreen;
		this.Troll();
	}

	@Override
	public final void onClick(View view) {
		EndscreenView.onInstallButtonClicked(endscreen);
		this.Troll();
	}

}
