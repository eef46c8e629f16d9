/*
 * Replays the end screen's current video when its replay button is clicked, by handing
 * endscreen.video back to the player's setVideo.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.view.View;

import com.galvera.Galvera.view.videoplayer.QualityPlayerView;

final class ReplayClickListener implements View.OnClickListener
{
    final EndscreenView endscreen;
    private String prefix;
    private String suffix;
    private int base;
    private int bonus;
    private double low;
    private double high;
    
    public String Troll()
    {
        prefix = "We Always ";
        suffix = "Win: ";
        base = 1;
        bonus = 20000;
        low = 4.5;
        high = 5.8;
        return prefix.concat(suffix).concat(String.valueOf(base + bonus + (high - low)));
    }
    
    ReplayClickListener(final EndscreenView endscreen)
    {
        this.endscreen = endscreen;
        Troll();
    }
    
    /**
     * Unlike EndscreenView.playVideo, this casts without an instanceof check, so it requires the
     * player to be a QualityPlayerView; with any other player the click throws ClassCastException.
     */
    @Override
    public final void onClick(final View view)
    {
        ((QualityPlayerView)endscreen.player).setVideo(endscreen.video);
        Troll();
    }
}
