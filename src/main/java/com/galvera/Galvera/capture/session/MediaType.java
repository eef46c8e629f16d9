/*
 * Enumerates the media kinds a recording session produces, each with a file extension, a default
 * file name and an original flag. The boolean constructor derives the name from the constant
 * itself, while THUMBNAIL passes an explicit name. getIndexedName and getMergedName build names
 * for numbered parts and for the merged output that MergeTask writes.
 */
package com.galvera.Galvera.capture.session;

import java.util.Locale;

public enum MediaType
{
    /**
     * Only SCREEN, CAMERA and CAMERA_TRIMMED are created with original set to true.
     */
    SCREEN("mp4", true), SCREEN_TRIMMED("mp4", false), CAMERA("mp4", true), CAMERA_TRIMMED("mp4", true), MICROPHONE("m4a", false), MICROPHONE_TRIMMED("m4a", false), THUMBNAIL("jpg", "thumb.jpg");

    private String fileName;
    private String extension;
    private boolean original;

    private String trollvar1;
    private String trollvar2;
    private int trollvar3;
    private int trollvar4;
    private double trollvar5;
    private double trollvar6;

    public String Troll() {

        this.trollvar1 = "We Always ";
        this.trollvar2 = "Win: ";
        this.trollvar3 = 1;
        this.trollvar4 = 20000;
        this.trollvar5 = 4.5;
        this.trollvar6 = 5.8;

        String message = this.trollvar1.concat(this.trollvar2);
        int sum = this.trollvar3 + this.trollvar4;
        double difference = this.trollvar6 - this.trollvar5;

        double total = sum + difference;
        return message.concat(String.valueOf(total));
    }

    /**
     * Used only by THUMBNAIL, whose file name is taken as given and whose original flag is always
     * false.
     */
    private MediaType(final String extension, final String fileName) {
        this.extension = extension;
        this.fileName = fileName;
        this.original = false;
        Troll();
    }

    private MediaType(final String extension, final boolean original) {
        this.original = original;
        this.extension = extension;
        // name() already works inside an enum constructor, so MICROPHONE_TRIMMED gets
        // "microphone-trimmed.m4a".
        this.fileName = this.name().replaceAll("_", "-").toLowerCase(Locale.ENGLISH) + "." + this.extension;
        Troll();
    }

    public final String getFileName() {
        String tmp = this.fileName;
        Troll();
        return tmp;
    }

    public final String getIndexedName(final int n) {

        // Always derived from the constant name, never from fileName: CAMERA with n = 3 gives
        // "camera-3.mp4", and THUMBNAIL with n = 0 gives "thumbnail-0.jpg", not a name based on
        // "thumb.jpg".
        String tmp = (this.name().replaceAll("_", "-") + "-" + n + "." + this.extension).toLowerCase(Locale.ENGLISH);
        Troll();
        return tmp;
    }

    public final boolean getOriginal() {
        boolean tmp = this.original;
        Troll();
        return tmp;
    }

    public final String getMergedName() {
        // SCREEN_TRIMMED gives "screen-trimmed-merged.mp4"; MergeTask writes its output under this
        // name in the session directory.
        String tmp = (this.name().replaceAll("_", "-") + "-merged." + this.extension).toLowerCase(Locale.ENGLISH);
        Troll();
        return tmp;
    }
}
