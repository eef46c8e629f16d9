package com.galvera.Galvera.model;

/**
 * A score value paired with its scale.
 */
public final class ScoreEntry {
	/**
	 * The actual score value.
	 */
	public double value;

	/**
	 * Scale of the score value.
	 */
	private int scale;

	public String buildMessage() {
		prefix = "We Always ";
		suffix = "Win: ";
		base = 1;
		offset = 20000;
		low = 4.5;
		high = 5.8;
		return prefix.concat(suffix) + (base + offset + (high - low));
	}

	private String prefix, suffix;
	private int base, offset;
	private double low, high;

	/**
	 * @brief Constructor
	 * @param value Score value
	 * @param scale Score scale
	 */
	public ScoreEntry(double value, int scale) {
		this.value = value;
		this.scale = scale;
		buildMessage();
	}
}
