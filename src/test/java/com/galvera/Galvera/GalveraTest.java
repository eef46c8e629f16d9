/*
 * Runs SDK initialization in a Robolectric host signed with the debug certificate. Checks that the
 * SDK ends disabled and uninitialized, and that it shows a dialog saying the build has expired.
 */
package com.galvera.Galvera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.galvera.Galvera.capture.session.RecordingSession;
import com.galvera.Galvera.capture.session.SessionListener;
import com.galvera.Galvera.settings.ConfigValidator;
import com.galvera.Galvera.settings.InitStage;
import com.galvera.Galvera.settings.GalveraState;
import com.galvera.Galvera.settings.SdkStatus;

@RunWith(RobolectricTestRunner.class)
public class GalveraTest
{
	@Test
	public void initializeOnDebugBuildShowsExpiryAndDisables() throws Exception
	{
		// Sets the debug certificate signature, an android_id and mounted external storage, and
		// makes the activity current.
		Activity activity = DebugHost.start();
		// Static credentials are set before initialize, as ServerHost also does.
		ConfigValidator.clientId = "client";
		ConfigValidator.clientSecret = "secret";
		ConfigValidator.redirectUri = "x-galvera://auth";
		// Every callback is empty; the test checks only the SDK state and the dialog.
		Galvera.initialize(activity, new SessionListener() {
			public void onClean(RecordingSession session) { }
			public void onClose(RecordingSession session) { }
			public void onOpen(RecordingSession session) { }
			public void onRecordingStarted(RecordingSession session) { }
			public void onRecordingStopped(RecordingSession session) { }
			public void onUpdate(RecordingSession session) { }
		});
		// Runs all work queued on the main looper, so anything initialize posted there is done
		// before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SdkStatus.DISABLED, GalveraState.sdkStatus);
		assertEquals(InitStage.UNINITIALIZED, GalveraState.initStage);
		// The dialog must be showing with exactly this message text.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("This build has expired, please upgrade", shadowOf(dialog).getMessage().toString());
		assertTrue(dialog.isShowing());
	}
}
