/*
 * Checks that a session read from JSON exposes its token and user and writes back the exact same
 * text, so field order and the scope list must survive the round trip.
 */
package com.galvera.Galvera.session;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountSessionJsonTest
{
	@Test
	public void sessionRoundTripsThroughJson() throws Exception
	{
		String json = "{\"access_token\":\"tok\",\"user\":{\"id\":5,\"username\":\"ann\"},\"scopes\":[\"basic\",\"write\"]}";
		AccountSession session = new AccountSession(new JSONObject(json));
		assertEquals("tok", session.accessToken);
		assertEquals("ann", session.user.username);
		assertEquals(json, session.toJson().toString());
	}
}
