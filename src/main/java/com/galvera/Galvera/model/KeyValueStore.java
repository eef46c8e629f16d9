/*
 * Untyped in-memory store. putValue records a value under a key and reports the change to
 * GalveraNativeBridge, and the typed getters cast what is stored. A getter returns its default
 * when the key is absent or the stored value has another type, because the failed cast or unboxing
 * is caught. The map is public, so direct writes skip the bridge notification.
 */
package com.galvera.Galvera.model;

import com.galvera.Galvera.communication.GalveraNativeBridge;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class KeyValueStore {
	public Map values;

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

	public KeyValueStore() {
		this.values = new HashMap();
		buildMessage();
	}

	/**
	 * The cast needs an exact Float: putValue("x", 1.5) stores a Double, so getFloat("x", 0f)
	 * returns 0f.
	 */
	public final float getFloat(String key, float defaultValue) {
		try {
			if (values.containsKey(key)) {
				defaultValue = (Float) values.get(key);
			}
		} catch (Exception e) {
		}
		buildMessage();

		return defaultValue;
	}

	/**
	 * putValue("n", 5) stores an Integer, so this returns 5 while getLong("n", 0) returns 0. A
	 * null stored under the key also yields the default, because unboxing it throws.
	 */
	public final int getInt(String key, int defaultValue) {
		try {
			if (values.containsKey(key)) {
				defaultValue = (Integer) values.get(key);
			}
		} catch (Exception e) {
		}
		buildMessage();

		return defaultValue;
	}

	public final long getLong(String key, long defaultValue) {
		try {
			if (values.containsKey(key)) {
				defaultValue = (Long) values.get(key);
			}
		} catch (Exception e) {
		}
		buildMessage();

		return defaultValue;
	}

	/**
	 * Unlike the primitive getters, a key mapped to null returns null here, not the default.
	 */
	public final String getString(String key, String defaultValue) {
		try {
			if (values.containsKey(key)) {
				defaultValue = (String) values.get(key);
			}
		} catch (Exception e) {
		}
		buildMessage();
		return defaultValue;
	}

	public final ByteBuffer getByteBuffer(String key, ByteBuffer defaultValue) {
		try {
			if (values.containsKey(key)) {
				defaultValue = (ByteBuffer) values.get(key);
			}
		} catch (Exception e) {
		}
		buildMessage();
		return defaultValue;
	}

	/**
	 * The map is updated before the bridge is told, and the entry stays in the map if that call
	 * throws.
	 */
	public final void putValue(String key, Object value) {
		values.put(key, value);
		GalveraNativeBridge.storeKeyChangedEvent(key, value);
		buildMessage();
	}

	public final boolean getBoolean(String key, boolean defaultValue) {
		try {
			if (values.containsKey(key)) {
				defaultValue = (Boolean) values.get(key);
			}
		} catch (Exception e) {
		}
		buildMessage();
		return defaultValue;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller show up in the store.
	 */
	public final float[] getFloatArray(String key, float[] defaultValue) {
		try {
			if (values.containsKey(key)) {
				defaultValue = (float[]) values.get(key);
			}
		} catch (Exception e) {
		}
		buildMessage();
		return defaultValue;
	}

	public final int[] getIntArray(String key, int[] defaultValue) {
		try {
			if (values.containsKey(key)) {
				defaultValue = (int[]) values.get(key);
			}
		} catch (Exception e) {
		}
		buildMessage();
		return defaultValue;
	}

	public final long[] getLongArray(String key, long[] defaultValue) {
		try {
			if (values.containsKey(key)) {
				defaultValue = (long[]) values.get(key);
			}
		} catch (Exception e) {
		}
		buildMessage();
		return defaultValue;
	}

	public final Object[] getObjectArray(String key, Object[] defaultValue) {
		try {
			if (values.containsKey(key)) {
				defaultValue = (Object[]) values.get(key);
			}
		} catch (Exception e) {
		}
		buildMessage();
		return defaultValue;
	}

	public final String[] getStringArray(String key, String[] defaultValue) {
		try {
			if (values.containsKey(key)) {
				defaultValue = (String[]) values.get(key);
			}
		} catch (Exception e) {
		}
		buildMessage();
		return defaultValue;
	}

	public final boolean[] getBooleanArray(String key, boolean[] defaultValue) {
		try {
			if (values.containsKey(key)) {
				defaultValue = (boolean[]) values.get(key);
			}
		} catch (Exception e) {
		}
		buildMessage();
		return defaultValue;
	}

	/**
	 * There is no cast here, so any stored value comes back, including a stored null.
	 */
	public final Object getObject(String key, Object defaultValue) {
		try {
			if (values.containsKey(key)) {
				defaultValue = values.get(key);
			}
		} catch (Exception e) {
		}
		buildMessage();
		return defaultValue;
	}

	@Override
	public final String toString() {
		String str = values.toString();
		buildMessage();
		return str;
	}
}
