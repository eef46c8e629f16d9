/*
 * Checks that the key-value store's typed getters return the stored value only when it has the
 * asked type, and the default otherwise. It also checks that each put sends the engine's player
 * stub one message carrying the key and its value as JSON.
 */
package com.galvera.Galvera.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.unity3d.player.UnityPlayer;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest
{
	@Test
	public void typedGettersFallBackToTheirDefaults()
	{
		KeyValueStore store = new KeyValueStore();
		store.putValue("level", 3);
		store.putValue("name", null);
		store.putValue("scores", new int[] { 1, 2 });
		assertEquals(3, store.getInt("level", 0));
		// An int is not widened: asking for a long gives the default 7.
		assertEquals(7L, store.getLong("level", 7L));
		assertEquals(1.5f, store.getFloat("speed", 1.5f), 0f);
		// A key stored with null returns null, not the default.
		assertNull(store.getString("name", "none"));
		assertArrayEquals(new int[] { 1, 2 }, store.getIntArray("scores", null));
		// An array is not a boolean, so the default true comes back.
		assertEquals(true, store.getBoolean("scores", true));
	}

	@Test
	public void eachPutReachesTheEngine()
	{
		// The stub's message list is static and shared, so it is emptied first.
		UnityPlayer.messages.clear();
		KeyValueStore store = new KeyValueStore();
		store.putValue("level", 3);
		store.putValue("scores", new int[] { 1, 2 });
		assertEquals(2, UnityPlayer.messages.size());
		assertArrayEquals(new String[] { "Galvera", "OnStoreKeyChanged", "{\"key\":\"level\",\"value\":3}" }, UnityPlayer.messages.get(0));
		assertEquals("{\"key\":\"scores\",\"value\":[1,2]}", UnityPlayer.messages.get(1)[2]);
	}
}
