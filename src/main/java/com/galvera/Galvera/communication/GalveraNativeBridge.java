/*
 * Keeps a key/value map of strings that the engine fills in, and forwards store-key changes to the
 * engine as JSON messages. Reads fall back to a caller-given default.
 */
package com.galvera.Galvera.communication;

import java.util.HashMap;

import org.json.JSONObject;

import com.galvera.Galvera.device.GalveraLog;
import com.unity3d.player.UnityPlayer;

/**
 * The Java side of the engine bridge: values the engine hands in, and events sent back to it.
 */
public final class GalveraNativeBridge
{
	private static final HashMap<String, String> values = new HashMap<String, String>();

	public static void setString(String key, String value)
	{
		values.put(key, value);
	}

	public static String getString(String key, String defaultValue)
	{
		String value = values.get(key);
		// A missing key and a key stored with a null value both return defaultValue.
		return value != null ? value : defaultValue;
	}

	public static void storeKeyChangedEvent(String key, Object value)
	{
		try {
			JSONObject json = new JSONObject();
			json.put("key", key);
			json.put("value", JSONObject.wrap(value));
			// Sends the text {"key":…, "value":…} to the "Galvera" object's OnStoreKeyChanged
			// method. Any exception is logged and never thrown to the caller.
			UnityPlayer.UnitySendMessage("Galvera", "OnStoreKeyChanged", json.toString());
		} catch (Exception e) {
			GalveraLog.warning("Could not send store key change: " + e.getMessage());
		}
	}
}
