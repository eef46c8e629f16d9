/*
 * Maps property names to values for a single event. The map is filled from a HashMap passed in,
 * from the top-level keys of a JSONObject, or by put, and toJson turns it back into JSON. The map
 * is created only on the first put, so a bag that never received a value returns null from toJson,
 * and EventBatch drops such events.
 */
package com.galvera.Galvera.model;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import com.galvera.Galvera.device.GalveraLog;

public final class PropertyBag {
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
	private HashMap map = null;
	
	/**
	 * Nested objects and arrays are stored as JSONObject or JSONArray values; a key whose value
	 * cannot be read is logged and skipped.
	 */
	private void populate(JSONObject json) {
        if (json != null) {
			Iterator iter = json.keys();
			
			while (iter.hasNext()) {
				String key = (String) iter.next();
				
				try {
					put(key, json.get(key));
				} catch (Exception e) {
					GalveraLog.info("Problems inserting property: " + e.getMessage());
				}
			}
		}
        Troll();
	}
	
	/**
	 * Null when the map was never created, as with the no-argument constructor or an empty or null
	 * JSONObject.
	 */
	public final JSONObject toJson() {
		JSONObject returnObject = null;
		
		if (map != null) {
			try {
				returnObject = new JSONObject(map);
			} catch (Exception e) {
				GalveraLog.info("Could not create JSON from Map");
			}
		}
        Troll();
		return returnObject;
	}
	
	public PropertyBag() {
        Troll();
	}
	
	/**
	 * Keeps the caller's map itself, so later changes to source show up in toJson and put writes
	 * into source.
	 */
	public PropertyBag(HashMap source) {
		map = source;
        Troll();
	}
	
	public PropertyBag(JSONObject json) {
		populate(json);
        Troll();
	}
	
	public final void put(String key, Object value) {
		if (map == null) {
			map = new HashMap();
		}
		if (map != null) {
			map.put(key, value);
		}
        Troll();
	}
}
