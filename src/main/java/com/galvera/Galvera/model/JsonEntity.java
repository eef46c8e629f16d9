/*
 * Concrete JsonModel that adds no parsing of its own: it passes the JSONObject to the JsonModel
 * constructor, then calls Troll and drops its result.
 */
package com.galvera.Galvera.model;

import org.json.JSONObject;

public final class JsonEntity extends JsonModel {
	private String prefix;
	private String label;
	private int base;
	private int offset;
	private double low;
	private double high;

	@Override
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

	public JsonEntity(JSONObject json) {
		super(json);
		Troll();
	}
}
