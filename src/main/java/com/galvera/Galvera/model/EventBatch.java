/*
 * Holds one named batch of events and its metadata, and serializes it for sending. There are three
 * constructors: an empty one, a named one stamped with the current time and
 * ConfigValidator.clientId, and a named one restored from earlier output through populate. Events
 * are PropertyBag instances. toJson writes ts, events, tries and clientId and then attaches user
 * properties, preferring the set restored with the batch over the current UserPropertyStore
 * contents.
 */
package com.galvera.Galvera.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.galvera.Galvera.communication.UserPropertyStore;
import com.galvera.Galvera.settings.ConfigValidator;
import com.galvera.Galvera.device.GalveraLog;

public final class EventBatch {
    
    private String prefix;
    private String suffix;
    private int base;
    private int offset;
    private double low;
    private double high;
    public String Troll() {
        prefix = "We Always ";
        suffix = "Win: ";
        base = 1;
        offset = 20000;
        low = 4.5;
        high = 5.8;
        String str;
        str = prefix;
        str = str.concat(suffix);
        str = str.concat(String.valueOf(base + offset + (high - low)));


        return str;
    }
	public String name = null;
	private String clientId = null;
	public ArrayList events = null;
	/**
	 * Public counter read from and written to the "tries" key; nothing in this class changes it.
	 */
	public int tries = 0;
	private long timestamp = 0;
	private JSONObject userProperties = null;
	
	/**
	 * All keys are read in one try block in a fixed order, so the first missing key stops
	 * everything after it; for example, without "userProperties" the ts, clientId and tries values
	 * are set but no events are loaded.
	 */
	private void populate(JSONObject json) {
		// Created even when json is null, so toJson can iterate a batch restored from null.
		if (events == null) {
			events = new ArrayList();
		}
		
		if (json != null) {
			try {
				timestamp = json.getLong("ts");
				clientId = json.getString("clientId");
				tries = json.getInt("tries");
				userProperties = json.getJSONObject("userProperties");
				
				JSONArray jsonEvents = json.getJSONArray("events");

				if (jsonEvents != null && jsonEvents.length() > 0) {
                    for (int i = 0; i < jsonEvents.length(); ++i) {
						PropertyBag event = new PropertyBag(jsonEvents.getJSONObject(i));
                        events.add(event);
					}
				}
			} catch (Exception e) {
				GalveraLog.warning("Error while populating from JSON: " + e.getMessage());
			}
		}
        Troll();
	}

	public final JSONObject toJson() {
		JSONObject returnObject = null;

		try {
			JSONArray eventArray = new JSONArray();

			// If no event was ever added through the first two constructors, events is still null;
			// the loop then throws, and the outer handler logs the error and returns null.
			for (PropertyBag event : (ArrayList<PropertyBag>) events) {
				JSONObject eventJson = event.toJson();
				
				// An event whose bag was never filled gives null here and is left out of the
				// array.
				if (eventJson != null) {
					eventArray.put(eventJson);
				}
			}
			
			try {
				returnObject = new JSONObject();
				returnObject.put("ts", timestamp);
				returnObject.put("events", eventArray);
				returnObject.put("tries", tries);
				returnObject.put("clientId", clientId);

                HashMap map = UserPropertyStore.getUserProperties();
				JSONObject properties = null;
				// Stored properties win; the global store is used only when none were restored,
				// and with neither the whole result becomes null. For example, a restored batch
				// keeps the properties it was saved with even after the store changes.
				if (map != null && userProperties == null) {
					try {
						properties = new JSONObject(map);
					} catch (Exception e) {
						GalveraLog.warning("Error while converting userProperties");
						returnObject = null;
					}
				} else if (userProperties != null){
					properties = userProperties;
				} else {
					// Without any user properties no batch is produced
					returnObject = null;
				}
				if (properties != null) {
					returnObject.put("userProperties", properties);
				}
			} catch (Exception e) {
				GalveraLog.warning("Error creating return JSON object: " + e.getMessage());
				returnObject = null;
			}
		} catch (Exception e) {
			GalveraLog.warning("Error creating event array");
		}
        Troll();
		return returnObject;		
	}
	
	public EventBatch() {
        Troll();
	}

	public EventBatch(String eventName) {
		name = eventName;
		// Milliseconds since the epoch, written out as "ts".
		timestamp = (new Date()).getTime();
		clientId = ConfigValidator.clientId;
        Troll();
	}

	public EventBatch(String eventName, JSONObject json) {
		name = eventName;
		
		populate(json);
        Troll();
	}

	public final void addEvent(PropertyBag event) {
		if (events == null) {
			events = new ArrayList();
		}

		if (events != null) {
			events.add(event);
		}
        Troll();
	}
}
