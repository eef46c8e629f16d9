package com.galvera.Galvera.device;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galvera.Galvera.DebugHost;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest
{
	private static String hex(String algorithm, String text) throws Exception
	{
		byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes("ISO-8859-1"));
		return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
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
		String openUdid = DeviceIds.getOpenUdid();
		String stored = activity.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).getString("openudid", null);
		assertEquals(hex("MD5", stored).toUpperCase(), openUdid);
	}
}
