/*
 * Checks that the validator passes when the static client id, secret and redirect URI are all set.
 * When any is missing it fails and shows a dialog naming each missing setting.
 */
package com.galvera.Galvera.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.galvera.Galvera.DebugHost;

@RunWith(RobolectricTestRunner.class)
public class ConfigValidatorTest
{
	@Before
	public void setUp() throws Exception
	{
		DebugHost.start();
		// The settings are static, so every test starts from a full set and removes what it needs.
		ConfigValidator.clientId = "client";
		ConfigValidator.clientSecret = "secret";
		ConfigValidator.redirectUri = "x-galvera://auth";
	}

	@Test
	public void missingCredentialsFailAndNameThemInADialog()
	{
		ConfigValidator.clientSecret = null;
		// "x" is rejected as a redirect URI just as the null secret is, and both are named in the
		// message.
		ConfigValidator.redirectUri = "x";
		assertFalse(ConfigValidator.isValid());
		// The dialog is shown through the main looper, so the looper is idled before looking for
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You have not configured the following: clientSecret, redirectUri. Galvera will not open or function properly.",
			shadowOf(dialog).getMessage().toString());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void allCredentialsSetIsValid()
	{
		assertTrue(ConfigValidator.isValid());
		shadowOf(Looper.getMainLooper()).idle();
		// Valid settings show no dialog at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
