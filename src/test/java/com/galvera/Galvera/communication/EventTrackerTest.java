/*
 * Checks that EventTracker posts an event batch to the stub API server carrying user properties:
 * the hashed device id while logged out, with the user's id and name added once an account session
 * is set.
 */
package com.galvera.Galvera.communication;

import static com.galvera.Galvera.ServerHost.await;
import static com.galvera.Galvera.ServerHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galvera.Galvera.ServerHost;
import com.galvera.Galvera.device.DeviceIds;
import com.galvera.Galvera.model.PropertyBag;
import com.galvera.Galvera.session.AccountManager;
import com.galvera.Galvera.session.AccountSession;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest
{
	/**
	 * Posts one event to the endpoint, waits for the stub server to receive it, and returns the
	 * first request body as JSON.
	 */
	private static JSONObject track(String endpoint) throws Exception
	{
		PropertyBag event = new PropertyBag();
		event.put("eventType", "shown");
		EventTracker.track(endpoint, event);
		await(() -> !server.requestsTo(endpoint).isEmpty());
		return new JSONObject(server.requestsTo(endpoint).get(0).body());
	}

	@Test
	public void trackPostsTheEventWithTheUserProperties() throws Exception
	{
		ServerHost.start();
		JSONObject batch = track("event/screen");
		assertEquals("shown", batch.getJSONArray("events").getJSONObject(0).getString("eventType"));
		assertEquals("client", batch.getString("clientId"));
		JSONObject properties = batch.getJSONObject("userProperties");
		assertEquals(DeviceIds.getHashedAndroidId(), properties.getString("deviceId"));
		// No account session exists yet, so no user id is sent.
		assertFalse(properties.has("userId"));

		// The session is built from a login-style JSON body whose user has id 7 and name ann,
		// which the next batch must carry.
		AccountManager.setSession(new AccountSession(new JSONObject(
				"{\"access_token\":\"t1\",\"scopes\":[],\"user\":{\"id\":7,\"username\":\"ann\"}}")));
		properties = track("event/menu").getJSONObject("userProperties");
		assertEquals(7, properties.getInt("userId"));
		assertEquals("ann", properties.getString("username"));
	}
}
