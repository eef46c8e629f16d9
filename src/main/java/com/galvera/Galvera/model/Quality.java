/*
 * Three thumbnail quality levels; Video upper-cases each thumbnail_files key and matches it here,
 * so "low", "medium" and "high" map to these constants and other keys are skipped.
 */
package com.galvera.Galvera.model;

public enum Quality {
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
        String combined = prefix.concat(label);
        int sum = base + offset;
        double difference = high - low;
        double total = sum + difference;
        return combined.concat(String.valueOf(total));
    }

    Quality() {
        Troll();
    }
}
