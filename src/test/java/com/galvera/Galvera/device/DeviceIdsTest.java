/*
 * Tests the device ids: the Android id is read from secure settings and hashed with SHA-1 and MD5,
 * and the open UDID is the upper-case MD5 of a value stored in the "openudid_prefs" preferences,
 * which is taken from a source other than the Wi-Fi MAC or the Android id when both are missing.
 */
package com.galvera.Galvera.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import com.galvera.Galvera.DebugHost;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest
{
	/**
	 * Hashes the ISO-8859-1 bytes and formats them as lower-case hex zero-padded to two digits per
	 * byte, e.g. 32 digits for MD5, so a leading zero byte keeps its digits; BigInteger(1, …)
	 * makes the value non-negative.
	 */
	private static String hex(String algorithm, String text) throws Exception
	{
		byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes("ISO-8859-1"));
		return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
	}

	@Before
	public void forgetTheOpenUdid()
	{
		// The open UDID is cached in static fields, so both are cleared and each test derives it
		// anew.
		Md5Hasher.rawOpenUdid = null;
		ReflectionHelpers.setStaticField(DeviceIds.class, "openUdid", null);
	}

	@Test
	public void idsAreHashesOfTheAndroidId() throws Exception
	{
		DebugHost.start();
		assertEquals(DebugHost.ANDROID_ID, DeviceIds.getAndroidId());
		assertEquals(hex("SHA-1", DebugHost.ANDROID_ID), DeviceIds.getOdin1Id());
		assertEquals(hex("MD5", DebugHost.ANDROID_ID), DeviceIds.getHashedAndroidId());
	}

	@Test
	public void openUdidIsTheHashOfTheValueStoredInPreferences() throws Exception
	{
		Activity activity = DebugHost.start();
		// Current Android refuses world-readable preferences.
		activity.getApplicationInfo().targetSdkVersion = 34;
		String openUdid = DeviceIds.getOpenUdid();
		String stored = activity.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).getString("openudid", null);
		// The open UDID is the upper-case MD5 of the raw stored value.
		assertEquals(hex("MD5", stored).toUpperCase(), openUdid);
	}

	@Test
	public void openUdidWithoutWifiMacOrAndroidIdComesFromAnotherSource() throws Exception
	{
		Activity activity = DebugHost.start();
		// With neither the Android id nor a Wi-Fi MAC available, the stored value must not use
		// either prefix.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		WifiInfo noMac = ShadowWifiInfo.newInstance();
		shadowOf(noMac).setMacAddress(null);
		shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(noMac);
		String openUdid = DeviceIds.getOpenUdid();
		String stored = activity.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).getString("openudid", null);
		assertFalse(stored.startsWith("WIFIMAC:") || stored.startsWith("ANDROID:"));
		assertEquals(hex("MD5", stored).toUpperCase(), openUdid);
	}
}
