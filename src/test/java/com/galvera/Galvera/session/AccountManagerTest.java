/*
 * Drives the account manager end to end against a stub API server. It covers device login creating
 * a user and persisting the session, login through the SDK's web screen, logout and restore,
 * service connections and verification calls. Flows that need the user ask the game's activity to
 * start GalveraActivity; the tests build that activity from the recorded intent and feed it
 * redirect URLs as the page would. The current session is static, so each test clears it first.
 */
package com.galvera.Galvera.session;

import static com.galvera.Galvera.ServerHost.await;
import static com.galvera.Galvera.ServerHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import com.galvera.Galvera.DebugHost;
import com.galvera.Galvera.R;
import com.galvera.Galvera.ServerHost;
import com.galvera.Galvera.settings.ConfigValidator;
import com.galvera.Galvera.view.GalveraActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest
{
	/**
	 * The game's activity that ServerHost starts; the tests read the intents it was asked to
	 * start.
	 */
	private Activity activity;

	/**
	 * Records each session or error message in arrival order, in a copy-on-write list so the test
	 * thread can read it while callbacks add to it.
	 */
	static final class Logins extends CopyOnWriteArrayList<Object> implements LoginListener
	{
		public boolean onLogin(AccountSession session) { return add(session); }
		public boolean onError(Exception e) { return add(e.getMessage()); }
	}

	/**
	 * Records "success" or the failure message for each result callback, in arrival order.
	 */
	static final class Results extends CopyOnWriteArrayList<Object> implements ResultCallback
	{
		public boolean onSuccess() { return add("success"); }
		public boolean onFailure(Exception e) { return add(e.getMessage()); }
	}

	@Before
	public void setUp() throws Exception
	{
		activity = ServerHost.start();
		// Drops any session left by an earlier test so that each test starts logged out.
		AccountManager.currentSession = null;
	}

	/** Logs the device in; gives the token the server issued. */
	private static String loginDevice() throws Exception
	{
		AccountManager.ensureLogin(true, new Logins());
		await(AccountManager::isLoggedIn);
		return AccountManager.getCurrentSession().accessToken;
	}

	/** The SDK's screen that the game's activity was asked to start. */
	private ActivityController<GalveraActivity> openView()
	{
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(GalveraActivity.class, intent).setup();
	}

	/** Navigates the view's page to url, as the page would, and lets the view go. */
	private static void follow(ActivityController<GalveraActivity> view, String url)
	{
		// Reads the private webView field to reach the client that handles navigation.
		WebView webView = ReflectionHelpers.getField(view.get(), "webView");
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
		view.destroy();
	}

	@Test
	public void ensureLoginCreatesTheDeviceUserAndKeepsTheSession() throws Exception
	{
		Logins logins = new Logins();
		AccountManager.ensureLogin(true, logins);
		await(() -> !logins.isEmpty());
		AccountSession session = AccountManager.getCurrentSession();
		assertSame(session, logins.get(0));
		// The device user is created with one request, while the verification check for the device
		// id is made twice.
		assertEquals(1, server.requestsTo("/users").size());
		assertEquals(2, server.requestsTo("/verified?identifier=" + DebugHost.ANDROID_ID).size());
		assertEquals("user100", session.user.username);
		// The session is persisted as JSON under the key data in this preferences file.
		String stored = activity.getSharedPreferences("EpAccountPrefsFile", Context.MODE_PRIVATE).getString("data", "");
		assertEquals(session.accessToken, new JSONObject(stored).getString("access_token"));

		Logins again = new Logins();
		AccountManager.ensureLogin(true, again);
		// With a session present, the listener is answered at once on this thread with the same
		// object, so no wait is needed.
		assertSame(session, again.get(0));
	}

	@Test
	public void loginThroughTheAuthView() throws Exception
	{
		String token = loginDevice();
		AccountManager.logout();
		Logins logins = new Logins();
		AccountManager.login(logins);
		// A redirect carrying a token and scopes completes the login; the username matching the
		// device user shows the token was resolved to that user.
		follow(openView(), ConfigValidator.redirectUri + "?access_token=" + token + "&scope=basic,likes");
		await(() -> !logins.isEmpty());
		assertEquals(token, AccountManager.getCurrentSession().accessToken);
		assertEquals("user100", AccountManager.getCurrentSession().user.username);

		AccountManager.logout();
		AccountManager.login(logins);
		ActivityController<GalveraActivity> view = openView();
		// Back, an error redirect and the close button each end the login without a session,
		// reported as canceled, failed and canceled.
		view.get().onBackPressed();
		view.destroy();
		AccountManager.login(logins);
		follow(openView(), ConfigValidator.redirectUri + "?error=access_denied");
		AccountManager.login(logins);
		view = openView();
		view.get().findViewById(R.id.splashScreenCloseButton).performClick();
		view.destroy();
		// subList skips the first entry, which is the session from the successful login.
		assertEquals(List.of("Auth canceled", "Auth failed", "Auth canceled"), logins.subList(1, logins.size()));
	}

	@Test
	public void logoutClearsTheSessionAndRestoreBringsItBack() throws Exception
	{
		// Storing a session and then clearing only the field leaves the persisted copy for
		// restoreSession to read.
		AccountManager.setSession(new AccountSession(new JSONObject(
				"{\"access_token\":\"t1\",\"scopes\":[\"basic\"],\"user\":{\"id\":7,\"username\":\"ann\"}}")));
		AccountManager.currentSession = null;
		Logins logins = new Logins();
		AccountManager.addLoginListener(logins);
		// Restoring tells the added login listener once, with the restored session.
		AccountManager.restoreSession();
		AccountSession restored = AccountManager.getCurrentSession();
		assertEquals("ann", restored.user.username);
		assertEquals(List.of(restored), logins);

		// A cookie set for the server, so the test can see logout remove it.
		CookieManager.getInstance().setCookie(server.baseUrl(), "sid=1");
		List<AccountSession> loggedOut = new ArrayList<>();
		AccountManager.addLogoutListener(session -> loggedOut.add(session));
		AccountManager.logout();
		assertNull(AccountManager.getCurrentSession());
		assertEquals(List.of(restored), loggedOut);
		assertNull(CookieManager.getInstance().getCookie(server.baseUrl()));
		// Logout also dropped the stored copy, so a second restore finds nothing.
		AccountManager.restoreSession();
		assertNull(AccountManager.getCurrentSession());
	}

	@Test
	public void connectServiceAnswersFromTheConnectionsOrOpensTheConnectView() throws Exception
	{
		String token = loginDevice();
		// The server already lists this service for the token, so connecting succeeds without
		// opening a view; the capitalized name shows the match ignores case.
		server.addConnection(token, "facebook");
		Results results = new Results();
		AccountManager.connectService("Facebook", results);
		await(() -> !results.isEmpty());

		// A service the server does not list opens the connect view; a connection redirect naming
		// the service succeeds, and one carrying an error fails.
		AccountManager.connectService("twitter", results);
		// The start intent appears asynchronously, so the test waits for it before building the
		// view.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		follow(openView(), "x-galvera://connection?service=twitter");
		AccountManager.connectService("twitter", results);
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		follow(openView(), "x-galvera://connection?error=denied");
		assertEquals(List.of("success", "success", "Auth failed"), results);
	}

	@Test
	public void connectServiceLoggedOutAsksForTheConnectionsAfterTheLogin() throws Exception
	{
		String token = loginDevice();
		AccountManager.logout();
		server.addConnection(token, "facebook");
		Results results = new Results();
		AccountManager.connectService("facebook", results);
		// Connecting while logged out first logs in through the view, then asks the server for the
		// connections once and finds the service there.
		follow(openView(), ConfigValidator.redirectUri + "?access_token=" + token + "&scope=basic");
		await(() -> results.contains("success"));
		assertEquals(List.of("success"), results);
		assertEquals(1, server.requestsTo("/me/connections").size());
	}

	@Test
	public void verifyAndResetAskTheServerForTheDevice() throws Exception
	{
		AccountManager.verifyUser();
		AccountManager.resetVerification();
		// Both calls reach the server asynchronously; the test waits for two requests, then checks
		// that each path was asked once.
		await(() -> server.requests().size() == 2);
		assertEquals(1, server.requestsTo("/verified?identifier=" + DebugHost.ANDROID_ID).size());
		assertEquals(1, server.requestsTo("/connect/verify/reset?identifier=" + DebugHost.ANDROID_ID).size());
	}
}
