/*
 * Menu entry model read from a JSON object. The constructor passes json to JsonModel and then
 * calls parse itself.
 */
package com.galvera.Galvera.model;

import org.json.JSONObject;

public final class SideMenuItem extends JsonModel {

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
	
	public String id = null;
	public String image = null;
	public String text = null;
	public String badge = null;
	public String description = null;
	public boolean roundCorners = false;

	public SideMenuItem(JSONObject json) {
		super(json);
		parse(json);
		buildMessage();
	}

	@Override
	protected final void parse(JSONObject json) {
		super.parse(json);
		if (json != null) {
			try {
				// id, image, text and badge are required. getString throws when one is missing,
				// and the catch then leaves every field at its previous value, because the values
				// are held in locals and only assigned together at the end.
				String id = json.getString("id");
				String img = json.getString("image");
				String text = json.getString("text");
				String badge = json.getString("badge");
				boolean round = false;
				// round_corners and description are optional and default to false and null.
				if (json.has("round_corners")) {
					round = json.getBoolean("round_corners");
				}
				String description = null;
				if (json.has("description")) {
					description = json.getString("description");
				}
				this.id = id;
				this.image = img;
				this.text = text;
				this.badge = badge;
				this.roundCorners = round;
				this.description = description;
			} catch (Exception e) {
			}
		}
		buildMessage();
	}
}
