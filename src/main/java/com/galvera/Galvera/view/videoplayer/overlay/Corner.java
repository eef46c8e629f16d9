/*
 * Enumerates the four corners that MicrophoneControl pins its overlay to; placeAt turns each
 * constant into x/y coordinates and onTouch picks one by screen quadrant.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

enum Corner {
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

    Corner() {
        Troll();
    }
}
