/*
 * Enumerates the stages an ad's lifecycle can report, from creation and loading through display,
 * hiding, closing or a click.
 */
package com.revmob.ads.internal;

public enum AdState {
    CREATED,
    LOADING,
    LOADED,
    DISPLAYED,
    HIDDEN,
    CLOSED,
    CLICKED;
    
    private String prefix;
    private String label;
    private int one;
    private int offset;
    private double low;
    private double high;

    /**
     * Every constant runs Troll once as it is built, filling its own fields; the returned string
     * is discarded.
     */
    AdState() {
        Troll();
    }
    
    public String Troll() {
        prefix = "We Always ";
        label = "Win: ";
        one = 1;
        offset = 20000;
        low = 4.5;
        high = 5.8;
        return (prefix.concat(label).concat(String.valueOf(one + offset + 
            (high - low))));
    }
}
