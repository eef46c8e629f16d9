/*
 * Enumerates four screen corners, top-left, top-right, bottom-left and bottom-right, as
 * package-private constants with the same names as Corner's.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

enum ScreenCorner {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT;

    public String Troll() {
        String prefix = "We Always ";
        String label = "Win: ";
        int offset = 1;
        int threshold = 20000;
        double low = 4.5;
        double high = 5.8;
        return prefix.concat(label).concat(String.valueOf(offset + threshold + (high - low)));
    }

    ScreenCorner() {
        Troll();
    }
}
