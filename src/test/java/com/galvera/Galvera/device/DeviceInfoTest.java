/*
 * Tests DeviceInfo's checks: screen diagonal and the phone/tablet split, root detection from build
 * tags, installed packages, whether the network counts as fast, and the do-not-keep-activities
 * setting, which also shows a dialog. Robolectric shadows provide each device state.
 */
package com.galvera.Galvera.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.galvera.Galvera.DebugHost;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest
{
	/** The host on a screen of the given qualifiers, with DeviceInfo's cached metrics dropped. */
	private static Activity screen(String qualifiers) throws Exception
	{
		RuntimeEnvironment.setQualifiers(qualifiers);
		// DeviceInfo caches its metrics and diagonal in static fields, so these are reset for the
		// new qualifiers to take effect.
		ReflectionHelpers.setStaticField(DeviceInfo.class, "displayMetrics", null);
		ReflectionHelpers.setStaticField(DeviceInfo.class, "screenDiagonal", -1.0D);
		return DebugHost.start();
	}

	@Test
	public void diagonalTellsPhonesFromTablets() throws Exception
	{
		screen("w360dp-h640dp-xhdpi");
		// xhdpi is 320 dpi, so 360×640 dp is 720×1280 px or 2.25×4 inches, and √(2.25² + 4²) ≈
		// 4.59.
		assertEquals(4.59, DeviceInfo.getScreenDiagonal(), 0.01);
		assertTrue(DeviceInfo.isPhone());
		assertFalse(DeviceInfo.isTablet());
		// At mdpi (160 dpi), 600×960 dp is 3.75×6 inches, about a 7.07-inch diagonal, which is no
		// longer a phone.
		screen("w600dp-h960dp-mdpi");
		assertFalse(DeviceInfo.isPhone());
		// At mdpi, 800×1280 dp is 5×8 inches, about a 9.43-inch diagonal, which counts as a
		// tablet.
		screen("w800dp-h1280dp-mdpi");
		assertTrue(DeviceInfo.isTablet());
	}

	@Test
	public void testKeysBuildIsRooted()
	{
		ShadowBuild.setTags("release-keys");
		assertFalse(DeviceInfo.isRooted());
		// A build signed with test-keys counts as rooted.
		ShadowBuild.setTags("test-keys");
		assertTrue(DeviceInfo.isRooted());
	}

	@Test
	public void installedPackagesAreFound() throws Exception
	{
		Activity activity = DebugHost.start();
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game";
		shadowOf(activity.getPackageManager()).installPackage(game);
		assertTrue(DeviceInfo.isPackageInstalled("com.example.game"));
		assertFalse(DeviceInfo.isPackageInstalled("com.example.other"));
	}

	@Test
	public void wifiAndFastMobileNetworksAreFast() throws Exception
	{
		Activity activity = DebugHost.start();
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// EDGE mobile data is slow, LTE is fast, and Wi-Fi is fast whatever its subtype.
		network(manager, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
		assertFalse(DeviceInfo.hasFastConnection());
		network(manager, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		assertTrue(DeviceInfo.hasFastConnection());
		network(manager, ConnectivityManager.TYPE_WIFI, 0);
		assertTrue(DeviceInfo.hasFastConnection());
	}

	private static void network(ConnectivityManager manager, int type, int subtype)
	{
		// Replaces the active network with a connected one of the given type and subtype.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void doNotKeepActivitiesSettingShowsADialog() throws Exception
	{
		Activity activity = DebugHost.start();
		assertFalse(DeviceInfo.checkDoNotKeepActivities());
		// Turning on "always finish activities" makes the check true and also posts a dialog.
		Settings.Global.putInt(activity.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 1);
		assertTrue(DeviceInfo.checkDoNotKeepActivities());
		// The dialog is posted to the main looper, so the looper is idled before looking for it.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Galvera Couldn't Open", shadowOf(dialog).getTitle().toString());
		assertTrue(dialog.isShowing());
	}
}
