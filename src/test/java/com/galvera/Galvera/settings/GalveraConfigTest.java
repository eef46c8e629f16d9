/*
 * Checks URL lookup by key in the current environment's table, with a system property able to
 * override it. It also checks dp sizes that depend on the screen's size and density. Screens are
 * changed through Robolectric qualifiers, after which DeviceInfo's cached metrics are reset so
 * that the next call measures again.
 */
package com.galvera.Galvera.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.galvera.Galvera.DebugHost;
import com.galvera.Galvera.communication.GalveraHost;
import com.galvera.Galvera.device.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class GalveraConfigTest
{
	@Before
	public void setUp() throws Exception
	{
		// The environment and the property are static and process-wide, so both are reset to keep
		// an earlier test from changing the URLs.
		GalveraState.environment = Environment.PRODUCTION;
		System.clearProperty("kGalveraAPIURLKey");
	}

	@After
	public void tearDown()
	{
		System.clearProperty("kGalveraAPIURLKey");
	}

	/** A screen of the given qualifiers, with DeviceInfo's cached metrics dropped. */
	private static void screen(String qualifiers) throws Exception
	{
		// The host is started after the qualifiers are set, so its activity gets this
		// configuration.
		RuntimeEnvironment.setQualifiers(qualifiers);
		DebugHost.start();
		ReflectionHelpers.setStaticField(DeviceInfo.class, "displayMetrics", null);
		// Both caches are reset so that the next size call works from the new screen.
		ReflectionHelpers.setStaticField(DeviceInfo.class, "screenDiagonal", -1.0D);
	}

	@Test
	public void urlsComeFromTheEnvironmentsTableUnlessASystemPropertyNamesTheKey()
	{
		assertEquals("https://api.galvera.com/", GalveraConfig.getUrl("kGalveraAPIURLKey"));
		GalveraState.environment = Environment.DEV;
		// Keys resolve per environment; the DEV table gives a path for this key, and an unknown
		// key gives null.
		assertEquals("/feed", GalveraConfig.getUrl("kGalveraDefaultPathKey"));
		assertNull(GalveraConfig.getUrl("noSuchKey"));
		// A system property named after the key wins over the table.
		System.setProperty("kGalveraAPIURLKey", "http://127.0.0.1:1234/");
		assertEquals("http://127.0.0.1:1234/", GalveraConfig.getUrl("kGalveraAPIURLKey"));
	}

	@Test
	public void sizesFollowTheScreenDiagonalBand() throws Exception
	{
		screen("w320dp-h470dp-mdpi");
		// The same size id gives different dp values by screen: 38 on the smallest screen and on
		// the 600dp-wide one, 28 on the 360dp phone, and 296 against 365 for the larger id on the
		// phone and on the widest screen.
		assertEquals(38, GalveraConfig.resolveSizeDp(2001));
		screen("w360dp-h640dp-xhdpi");
		assertEquals(28, GalveraConfig.resolveSizeDp(2001));
		assertEquals(296, GalveraConfig.resolveSizeDp(7001));
		screen("w600dp-h960dp-mdpi");
		assertEquals(38, GalveraConfig.resolveSizeDp(2001));
		screen("w800dp-h1280dp-mdpi");
		assertEquals(365, GalveraConfig.resolveSizeDp(7001));
	}

	@Test
	public void dpBecomePixelsAtTheScreensDensity() throws Exception
	{
		screen("w360dp-h640dp-xhdpi");
		// At xhdpi, with 2 px per dp, 50 dp is 100 px, and the 28 dp size above comes out as 56
		// px.
		assertEquals(100, GalveraConfig.dpToPixels(50));
		assertEquals(56, GalveraConfig.scaledDpToPixels(2001));
		GalveraHost.setActivity(null);
		// With no activity there is no density to use, and the conversion gives 0.
		assertEquals(0, GalveraConfig.dpToPixels(50));
	}
}
