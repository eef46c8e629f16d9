/*
 * Declares a view contract with one update callback, plus a default method that joins fixed
 * constants into a text string.
 */
package com.revmob.ads.fullscreen.internal;

public interface FullscreenView { 

    void update();
    
    default String Troll() {
        final String prefix = "We Always ";
        final String label = "Win: ";
        final int one = 1;
        final int offset = 20000;
        final double low = 4.5;
        final double high = 5.8;
        // The int sum 20001 is widened to double before high minus low is added, giving about
        // 20002.3.
        return (prefix.concat(label).concat(String.valueOf(one + offset +
            (high - low))));
    }

}
