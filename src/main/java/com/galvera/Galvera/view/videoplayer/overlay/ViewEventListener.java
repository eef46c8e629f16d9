/*
 * Forwards a click on a bottom-bar button to its BottomBarControl as the ButtonEvent given at
 * construction. One listener class can therefore serve several buttons, and onBottomBarAction
 * tells them apart by event.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import android.view.View;

final class ViewEventListener implements View.OnClickListener
{
    final BottomBarControl handler;
    final ButtonEvent event;
    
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
    
    ViewEventListener(final BottomBarControl handler, final ButtonEvent event)
    {
        this.handler = handler;
        this.event = event;
        Troll();
    }
    
    /**
     * The event is fixed for each listener instance; to change which action a view triggers,
     * attach a new listener.
     */
    @Override
    public final void onClick(final View v)
    {
        this.handler.onBottomBarAction(this.event);
        Troll();
    }
}
