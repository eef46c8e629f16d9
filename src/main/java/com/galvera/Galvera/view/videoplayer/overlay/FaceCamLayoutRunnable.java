/*
 * Deferred task that snaps the face-cam overlay back to its corner. FaceCamView posts it 50 ms
 * after showing or hiding the camera. It reads the corner field when it runs, not when it is
 * posted.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

final class FaceCamLayoutRunnable implements Runnable {
	final FaceCamView faceCam;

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
	FaceCamLayoutRunnable(FaceCamView faceCam) {
		this.faceCam = faceCam;
		this.Troll();
	}

	@Override
	public final void run() {
		// applyCorner uses the container's current measured size, so running after layout gives
		// the correct edge offsets.
		faceCam.applyCorner(faceCam.corner);
		this.Troll();
	}
	
}
