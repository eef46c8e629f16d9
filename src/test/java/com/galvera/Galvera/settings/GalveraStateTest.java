/*
 * Checks the settings object handed to the web app in a debug build: the sandbox flag, the signing
 * key hash, package name, client id, device identifiers and device type.
 */
package com.galvera.Galvera.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.InputStream;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galvera.Galvera.DebugHost;
import com.galvera.Galvera.device.DeviceIds;

@RunWith(RobolectricTestRunner.class)
public class GalveraStateTest
{
	@Test
	public void webappSettingsOfTheDebugBuild() throws Exception
	{
		DebugHost.start();
		ConfigValidator.clientId = "client";
		JSONObject settings = GalveraState.getWebappSettings();
		byte[] cert;
		// The expected key hash is computed here from the debug certificate resource: SHA-1 of its
		// bytes, Base64-encoded without line breaks.
		try (InputStream in = getClass().getResourceAsStream("/debug.cer")) {
			cert = in.readAllBytes();
		}
		String keyHash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(cert), Base64.NO_WRAP);
		assertTrue(settings.getBoolean("sandbox"));
		assertEquals(keyHash, settings.getString("keyHash"));
		assertEquals("com.galvera.Galvera", settings.getString("packageName"));
		assertEquals("client", settings.getString("clientId"));
		assertEquals(DeviceIds.getHashedAndroidId(), settings.getString("deviceId"));
		assertEquals(DeviceIds.getOdin1Id(), settings.getString("odin1"));
		assertEquals(DeviceIds.getOpenUdid(), settings.getString("openUDID"));
		// This field carries the raw id the debug host set, while deviceId carries the hashed one.
		assertEquals(DebugHost.ANDROID_ID, settings.getString("unhashedAdvertisingIndentifier"));
		// Only the presence of a semicolon is checked, not the full text.
		assertTrue(settings.getString("deviceType").contains(";"));
		// The default test screen does not count as a tablet.
		assertEquals(false, settings.getBoolean("tablet"));
	}
}
