package com.galvera.Galvera;

import android.app.Activity;

import com.galvera.Galvera.capture.session.SessionListener;
import com.galvera.Galvera.capture.session.SessionManager;
import com.galvera.Galvera.communication.GalveraHost;
import com.galvera.Galvera.communication.abtest.AbTestManager;
import com.galvera.Galvera.communication.prefetch.Prefetcher;
import com.galvera.Galvera.device.DeviceIds;
import com.galvera.Galvera.model.BuildVerifier;
import com.galvera.Galvera.session.AccountManager;
import com.galvera.Galvera.settings.ConfigValidator;
import com.galvera.Galvera.settings.GalveraState;
import com.galvera.Galvera.settings.InitStage;
import com.galvera.Galvera.settings.SdkStatus;

/**
 * What the game calls: the SDK's start, and the screen's close.
 */
public final class Galvera
{
	/**
	 * The game sets ConfigValidator's credentials before this call.
	 */
	public static void initialize(Activity activity, SessionListener listener)
	{
		// The host and listener are stored before the checks, so they are kept even when the SDK
		// ends up disabled.
		GalveraHost.setActivity(activity);
		GalveraHost.setListener(listener);
		SessionManager.addListener(listener);
		GalveraState.sdkStatus = SdkStatus.LOADED;
		// Expiry is checked before the configuration. An expired build shows its dialog and stays
		// DISABLED whatever the credentials are.
		if (BuildVerifier.isExpired()) {
			BuildVerifier.showExpiredDialog();
			GalveraState.sdkStatus = SdkStatus.DISABLED;
			return;
		}
		if (!GalveraState.enabled || !ConfigValidator.isValid()) {
			GalveraState.sdkStatus = SdkStatus.DISABLED;
			return;
		}
		// The status becomes INITIALIZED only after all four calls return. An exception in one
		// leaves it at LOADED.
		AccountManager.restoreSession();
		SessionManager.loadSessions();
		AbTestManager.initialize(DeviceIds.getHashedAndroidId());
		Prefetcher.start();
		GalveraState.sdkStatus = SdkStatus.INITIALIZED;
		GalveraState.initStage = InitStage.INITIALIZED;
	}

	/**
	 * The SDK has started and there is a recording to share.
	 */
	public static boolean canShowSharing()
	{
		// This is false while the SDK is disabled, even if a session exists.
		return GalveraState.sdkStatus == SdkStatus.INITIALIZED && SessionManager.getActiveSession() != null;
	}

	/**
	 * Finishes the SDK's screen when it shows.
	 */
	public static void hideGalvera()
	{
		if (GalveraState.isInGalveraView()) {
			GalveraState.getActivity().finish();
		}
	}
}
