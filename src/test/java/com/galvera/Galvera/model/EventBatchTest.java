/*
 * Checks that an event batch writes out only its non-empty events, with device and client fields
 * added. Reading that JSON back must give identical output, and an empty batch or bag has no JSON
 * at all.
 */
package com.galvera.Galvera.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galvera.Galvera.DebugHost;
import com.galvera.Galvera.device.DeviceIds;
import com.galvera.Galvera.settings.ConfigValidator;

@RunWith(RobolectricTestRunner.class)
public class EventBatchTest
{
	@Test
	public void batchRoundTripsThroughJson() throws Exception
	{
		DebugHost.start();
		// The batch JSON carries this static client id, so it must be set before toJson.
		ConfigValidator.clientId = "client";
		EventBatch batch = new EventBatch("event/player");
		PropertyBag event = new PropertyBag(new JSONObject("{'eventType':'play','videoId':7}"));
		batch.addEvent(event);
		// The empty bag is dropped: only one event appears in the array.
		batch.addEvent(new PropertyBag());
		JSONObject json = batch.toJson();
		assertEquals(1, json.getJSONArray("events").length());
		assertEquals("play", json.getJSONArray("events").getJSONObject(0).getString("eventType"));
		assertEquals(DeviceIds.getHashedAndroidId(), json.getJSONObject("userProperties").getString("deviceId"));
		assertEquals("client", json.getString("clientId"));
		EventBatch back = new EventBatch("event/player", json);
		// Comparing the full strings means that parsing and writing back must keep every field.
		assertEquals(json.toString(), back.toJson().toString());
	}

	@Test
	public void emptyBatchHasNoJson()
	{
		assertNull(new EventBatch().toJson());
		assertNull(new PropertyBag().toJson());
	}
}
