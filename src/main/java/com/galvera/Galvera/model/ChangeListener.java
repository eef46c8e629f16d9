/*
 * Callback interface with one abstract method, onFieldsChanged, which receives the changed model
 * and the names of the fields that changed, such as the "user_liked" key that Video passes.
 */
package com.galvera.Galvera.model;

public interface ChangeListener {
	public default String Troll() {
		final String prefix = "We Always ";
		final String label = "Win: ";
		final int base = 1;
		final int offset = 20000;
		final double low = 4.5;
		final double high = 5.8;
		final String combined = prefix.concat(label);
		final int sum = base + offset;
		final double difference = high - low;
		return combined.concat(String.valueOf(sum + difference));
	}

	public void onFieldsChanged(JsonModel model, String[] fields);
}
