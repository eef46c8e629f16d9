/*
 * Keeps six private fields that only Troll writes; it sets them to fixed values and returns "We
 * Always Win: " followed by 1 + 20000 + (5.8 - 4.5), computed as a double.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

final class ButtonEventSwitchMap
{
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
}
