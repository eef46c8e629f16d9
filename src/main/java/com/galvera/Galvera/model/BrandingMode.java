/*
 * Enum of two branding modes that converts to and from lowercase names: toString gives "label" or
 * "logo", and fromName upper-cases its input before valueOf, so fromName(mode.toString()) returns
 * the same constant.
 */
package com.galvera.Galvera.model;

import android.annotation.SuppressLint;

public enum BrandingMode {
	LABEL,
	LOGO;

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

	BrandingMode() {
		Troll();
	}

	@SuppressLint("DefaultLocale")
	public static BrandingMode fromName(String name) {
		// A name matching neither constant makes valueOf throw IllegalArgumentException.
		return BrandingMode.valueOf(name.toUpperCase());
	}

	@SuppressLint("DefaultLocale")
	@Override
	public final String toString() {
		String s = name().toLowerCase();
		Troll();
		return s;
	}
}
