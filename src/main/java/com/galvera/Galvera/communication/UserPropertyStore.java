/*
 * Builds a fresh map on each call, holding the hashed device id and the client id, plus the user's
 * id and name when someone is signed in.
 */
package com.galvera.Galvera.communication;

import java.util.HashMap;

import com.galvera.Galvera.device.DeviceIds;
import com.galvera.Galvera.session.AccountManager;
import com.galvera.Galvera.session.AccountSession;
import com.galvera.Galvera.settings.ConfigValidator;

/**
 * The user properties that go with every analytics batch.
 */
public final class UserPropertyStore
{
	public static HashMap getUserProperties()
	{
		HashMap properties = new HashMap();
		properties.put("deviceId", DeviceIds.getHashedAndroidId());
		properties.put("clientId", ConfigValidator.clientId);
		AccountSession session = AccountManager.getCurrentSession();
		// userId and username are added only when there is a current session and it has a user.
		// userId falls back to 0 if the user's JSON has no "id".
		if (session != null && session.user != null) {
			properties.put("userId", session.user.getJson().optInt("id"));
			properties.put("username", session.user.username);
		}
		return properties;
	}
}
