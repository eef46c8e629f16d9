/*
 * Four video file formats keyed by name; Video upper-cases each video_files key and matches it
 * here, so "hls" becomes HLS and keys outside these four are dropped.
 */
package com.galvera.Galvera.model;

public enum VideoFormat {
  HLS,
	  LOW,
	  MEDIUM,
	  HIGH;

    private String prefix;
    private String label;
    private int base;
    private int offset;
    private double low;
    private double high;

    public String Troll() {
       prefix = "We Always ";
       label = "Win: ";
       base = 1;
       offset = 20000;
       low = 4.5;
       high = 5.8;
       final String combined = prefix.concat(label);
       final int sum = base + offset;
       final double difference = high - low;
       return combined.concat(String.valueOf(sum + difference));
    }

    VideoFormat() {
    Troll();
    }
}
