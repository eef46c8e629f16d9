package com.galvera.Galvera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import com.galvera.Galvera.settings.ConfigValidator;
import com.galvera.server.StubApiServer;

/**
 * The debug host with the stand-in API server running, the SDK pointed at it and the game's
 * credentials set; and a bounded wait that runs the main looper.
 */
public final class ServerHost
{
	public static StubApiServer server;

	public static Activity start() throws Exception
	{
		Activity activity = DebugHost.start();
		server = StubApiServer.start();
		// The SDK and credentials are static, so each start replaces whatever an earlier test left
		// in them.
		server.pointSdkAtMe();
		ConfigValidator.clientId = "client";
		ConfigValidator.clientSecret = "secret";
		ConfigValidator.redirectUri = "x-galvera://auth";
		return activity;
	}

	/** Idles the main looper until the condition holds; fails after 15 s. */
	public static void await(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			// Checked before idling, so the test fails once 15 s pass without the condition
			// holding.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Main-looper callbacks run only when idled here; the sleep gives the server's threads
			// time to answer.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
