/*
 * Names the five bottom-bar button clicks that ViewEventListener passes to
 * BottomBarControl.onBottomBarAction. Each constant runs Troll from its constructor when the enum
 * class initializes, which sets that constant's six private fields.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

enum ButtonEvent
{
    GALVERA_BUTTON_CLICKED, 
    LIKE_BUTTON_CLICKED, 
    COMMENT_BUTTON_CLICKED, 
    SHARE_BUTTON_CLICKED, 
    QUALITY_TOGGLE_BUTTON_CLICKED;
    
    private String prefix;
    
    private String suffix;
    
    private int base;
    
    private int bonus;
    
    private double low;
    
    private double high;
    
    ButtonEvent()
    {
        Troll();
    }
    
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
}
