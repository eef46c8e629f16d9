/*
 * Video metadata read from a JSON object through JsonModel's helpers. The constructor passes json
 * to JsonModel and then calls parse itself, and the nested profile and owner objects become
 * UserProfile instances.
 */
package com.galvera.Galvera.model;

import org.json.JSONObject;

public final class VideoInfo extends JsonModel {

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
	
	private boolean hasExternalUrl = false;
	private boolean showAppStoreButton = false;
	private boolean requiresModeration = false;
	private boolean forcePrivate = false;
	public int videoId = -1;
	public int profileId = -1;
	public int userId = -1;
	public int contentRating = -1;
	public int videoCount = -1;
	private String name = null;
	public String externalId = null;
	public String externalUrl = null;
	public String playId = null;
	public UserProfile profile = null;
	public UserProfile owner = null;

	public VideoInfo(JSONObject json) {
		super(json);
		parse(json);
		buildMessage();
	}

	@Override
	protected final void parse(JSONObject json) {
		super.parse(json);
		// Parsing only runs for a non-null json; a null object leaves every field at its initial
		// value.
		if (json != null) {
			hasExternalUrl = getBoolean("has_external_url");
			showAppStoreButton = getBoolean("show_appstore_button");
			requiresModeration = getBoolean("requires_moderation");
			forcePrivate = getBoolean("force_private");
			// -1 is passed as the default for every integer field, matching the field
			// initialisers.
			videoId = getInt("id", -1);
			profileId = getInt("profile_id", -1);
			userId = getInt("user_id", -1);
			contentRating = getInt("content_rating", -1);
			videoCount = getInt("video_count", -1);
			name = getString("name");
			externalId = getString("external_id");
			externalUrl = getString("external_url");
			playId = getString("play_id");

			// Both UserProfile objects are built whenever json is non-null, from whatever
			// getObject returns, even when the key is absent.
			profile = new UserProfile(getObject("profile"));
			owner = new UserProfile(getObject("owner"));
		}
		buildMessage();
	}
}
