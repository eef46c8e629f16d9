package com.galvera.Galvera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.provider.Settings;

import java.io.InputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.galvera.Galvera.communication.GalveraHost;

/**
 * The host as a device shows it for a build made here: signed with the Android debug
 * certificate (made with keytool, subject CN=Android Debug,O=Android,C=US), with an android_id
 * and mounted external storage. Gives the game's activity, made current.
 */
public final class DebugHost
{
	/**
	 * Fixed, so every run sees the same android_id.
	 */
	public static final String ANDROID_ID = "3f2a9c41d7e08b65";

	public static Activity start() throws Exception
	{
		// Mounted, so code that checks external storage finds it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// Read from test resources; if the file is missing, the stream is null and the read fails.
		try (InputStream in = DebugHost.class.getResourceAsStream("/debug.cer")) {
			// Replaces the package's signatures, so the app reports only this certificate.
			info.signatures = new Signature[] { new Signature(in.readAllBytes()) };
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Made current for the SDK before it is returned.
		GalveraHost.setActivity(activity);
		return activity;
	}
}
