/*
 * Tests the SDK's web screen against a stub API server. It covers how Navigator opens a path in a
 * new activity or in the one showing, and how the splash layer follows page loads and errors. It
 * also covers how an auth screen ends with a result for a token, an error or back, and how a close
 * URL finishes with its path. Each test builds the activity from the intent the game's activity
 * was asked to start, then drives the web view's client by hand as a browser would.
 */
package com.galvera.Galvera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.galvera.Galvera.DebugHost;
import com.galvera.Galvera.R;
import com.galvera.Galvera.communication.ActivityResultListener;
import com.galvera.Galvera.communication.GalveraHost;
import com.galvera.server.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class GalveraActivityTest
{
	private static final String REDIRECT = "x-galvera://auth";
	private StubApiServer server;
	private Activity game;
	/**
	 * Set by the listener when a started screen finishes; null until then.
	 */
	private Integer resultCode;
	private Bundle resultExtras;
	private final ActivityResultListener listener = new ActivityResultListener() {
		@Override
		public void onActivityResult(int code, Intent data, Bundle extras) {
			resultCode = code;
			resultExtras = extras;
		}
	};

	@Before
	public void setUp() throws Exception
	{
		// The server is started and the SDK pointed at it before the host starts, so the SDK's
		// URLs resolve to it.
		server = StubApiServer.start();
		server.pointSdkAtMe();
		game = DebugHost.start();
	}

	@After
	public void tearDown()
	{
		server.stop();
	}

	/** The GalveraActivity the game's activity was asked to start, created. */
	private GalveraActivity started()
	{
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(GalveraActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(GalveraActivity.class, intent).setup().get();
	}

	/**
	 * The web view is taken as the first child of the content view's first child, so this depends
	 * on the layout's nesting.
	 */
	private static WebView webView(Activity activity)
	{
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	private GalveraActivity startAuth()
	{
		// The auth screen takes the client id and redirect URI as extras, and both end up in the
		// URL it loads.
		Intent intent = ViewLauncher.createIntent(ViewType.AUTH);
		intent.putExtra("client_id", "client");
		intent.putExtra("redirect_uri", REDIRECT);
		ViewLauncher.startForResult(intent, listener);
		return started();
	}

	@Test
	public void openStartsTheScreenOnThePathOrLoadsItInTheOneShowing()
	{
		// The first open starts a screen since none is showing. The same mode then loads the next
		// path in the screen already shown without starting another, while NEW_ACTIVITY starts one
		// even so.
		Navigator.open("/videos", ActivityMode.OLD_OR_NEW_ACTIVITY, listener);
		GalveraActivity activity = started();
		WebView webView = webView(activity);
		// Paths are joined to the server's base URL without a doubled slash.
		assertEquals(server.baseUrl() + "videos", shadowOf(webView).getLastLoadedUrl());
		assertEquals(activity, GalveraHost.getActivity());
		Navigator.open("/feed", ActivityMode.OLD_OR_NEW_ACTIVITY, listener);
		assertEquals(server.baseUrl() + "feed", shadowOf(webView).getLastLoadedUrl());
		assertNull(shadowOf(game).getNextStartedActivity());
		Navigator.open("/upload", ActivityMode.NEW_ACTIVITY, listener);
		assertEquals(server.baseUrl() + "upload", shadowOf(webView(started())).getLastLoadedUrl());
	}

	@Test
	public void splashFollowsThePageAndItsButtonsRetryAndClose()
	{
		Navigator.open("/videos", ActivityMode.NEW_ACTIVITY, listener);
		GalveraActivity activity = started();
		WebView webView = webView(activity);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		TextView status = activity.findViewById(R.id.splashScreenStatusText);
		View retry = activity.findViewById(R.id.splashScreenRetryButton);
		String url = shadowOf(webView).getLastLoadedUrl();
		client.onPageStarted(webView, url, null);
		assertEquals("Loading…", status.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.splashScreenProgressBar).getVisibility());
		// An error before the page finishes turns the splash into its failure state, with the
		// retry button shown.
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", url);
		client.onPageFinished(webView, url);
		assertEquals("Connection failed!", status.getText().toString());
		assertEquals(View.VISIBLE, retry.getVisibility());
		// Retry reloads the web view once.
		retry.performClick();
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		client.onPageStarted(webView, url, null);
		client.onPageFinished(webView, url);
		// A load with no error hides the splash text.
		assertFalse(activity.findViewById(R.id.splashScreenStatusText).isShown());
		activity.findViewById(R.id.splashScreenCloseButton).performClick();
		// The close button finishes the screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void authFinishesWithTheTokenAnErrorOrBack() throws Exception
	{
		GalveraActivity activity = startAuth();
		WebView webView = webView(activity);
		// The client id and the encoded redirect URI are appended to the connect path.
		assertEquals(server.baseUrl() + "newconnect?client_id=client&redirect_uri=" + android.net.Uri.encode(REDIRECT), shadowOf(webView).getLastLoadedUrl());
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// Pages on the server stay in the web view; only the redirect URI is intercepted.
		assertFalse(client.shouldOverrideUrlLoading(webView, server.baseUrl() + "newconnect/login"));
		assertTrue(client.shouldOverrideUrlLoading(webView, REDIRECT + "?access_token=tok&scope=basic"));
		assertTrue(activity.isFinishing());
		// A token redirect finishes with result code 2, which the listener also receives, and the
		// query parameters come back as JSON under data.
		assertEquals(2, shadowOf(activity).getResultCode());
		assertEquals(Integer.valueOf(2), resultCode);
		JSONObject data = new JSONObject(resultExtras.getString("data"));
		assertEquals("tok", data.getString("access_token"));
		assertEquals("basic", data.getString("scope"));

		activity = startAuth();
		// An error redirect gives code 1, and back gives 0.
		shadowOf(webView(activity)).getWebViewClient().shouldOverrideUrlLoading(webView(activity), REDIRECT + "?error=access_denied");
		assertEquals(Integer.valueOf(1), resultCode);

		activity = startAuth();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(Integer.valueOf(0), resultCode);
	}

	@Test
	public void webViewFinishesOnAGalveraUrlWithItsParameters()
	{
		Navigator.open("/videos", ActivityMode.NEW_ACTIVITY, listener);
		GalveraActivity activity = started();
		WebView webView = webView(activity);
		// A URL on the SDK's own scheme closes the screen with code 50001, and its decoded query
		// parameters are passed in the extras.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "x-galvera://close?path=%2Fvideos%2F7"));
		assertEquals(Integer.valueOf(50001), resultCode);
		assertEquals("/videos/7", resultExtras.getString("path"));
		assertEquals(50001, shadowOf(activity).getResultCode());
	}
}
