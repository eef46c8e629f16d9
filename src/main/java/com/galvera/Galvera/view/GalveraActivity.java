/*
 * When created, it becomes the host's current activity, takes the pending listener from
 * ViewLauncher, and chooses its start URL from the "view" extra. URL loads go through handleUrl,
 * which turns a matching URL into a result code and an Intent. finish hands that result to the
 * listener exactly once and makes the previous activity current again. The splash tracks page
 * loads: it is hidden on success and left showing FAILED, with a retry that reloads the page, on
 * error.
 */
package com.galvera.Galvera.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.json.JSONObject;

import com.galvera.Galvera.communication.ActivityResultListener;
import com.galvera.Galvera.communication.GalveraHost;
import com.galvera.Galvera.communication.http.ApiClient;
import com.galvera.Galvera.communication.prefetch.Prefetcher;
import com.galvera.Galvera.settings.GalveraConfig;
import com.galvera.Galvera.view.splash.RetryListener;
import com.galvera.Galvera.view.splash.SplashState;
import com.galvera.Galvera.view.splash.SplashView;

/**
 * The SDK's screen: a web view under a splash. A navigation to the redirect URI or to an
 * x-galvera:// URL finishes it, and its result goes to the listener it was started with.
 */
public class GalveraActivity extends Activity
{
	private ViewType type;
	private WebView webView;
	private SplashView splash;
	/**
	 * The host activity that was current at creation, restored when this one finishes or is
	 * destroyed.
	 */
	private Activity previous;
	private ActivityResultListener listener;
	private boolean failed;
	/**
	 * Stays 0 with null resultData unless finishWithResult ran, so a plain finish reports 0.
	 */
	private int resultCode;
	private Intent resultData;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		previous = GalveraHost.getActivity();
		GalveraHost.setActivity(this);
		// The listener is cleared here so that a later launch cannot receive it a second time.
		listener = ViewLauncher.pendingListener;
		ViewLauncher.pendingListener = null;
		String view = getIntent().getStringExtra("view");
		// Without the extra the view is WEB. ViewType.valueOf throws for a name it does not know.
		type = view != null ? ViewType.valueOf(view) : ViewType.WEB;

		FrameLayout root = new FrameLayout(this);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new Client());
		splash = new SplashView(this);
		splash.setRetryListener(new RetryListener() {
			@Override
			public void onRetry() {
				webView.reload();
			}
		});
		root.addView(webView);
		// The splash is added after the web view, so it is drawn on top of it.
		root.addView(splash);
		setContentView(root);
		webView.loadUrl(startUrl());
	}

	private String startUrl()
	{
		Intent intent = getIntent();
		String redirectUri = intent.getStringExtra("redirect_uri");
		switch (type) {
		case AUTH:
			// For example, AUTH gives the auth URL with ?client_id=…&redirect_uri=… appended in
			// that order.
			String url = ApiClient.appendQueryParam(GalveraConfig.getUrl("kGalveraAuthURLKey"), "client_id", intent.getStringExtra("client_id"));
			return ApiClient.appendQueryParam(url, "redirect_uri", redirectUri);
		case ADD_CONNECTION:
			return ApiClient.appendQueryParam(GalveraConfig.getUrl("kGalveraSocnetURLKey") + "/" + intent.getStringExtra("service"), "redirect_uri", redirectUri);
		default:
			String path = intent.getStringExtra("path");
			return pathUrl(path != null ? path : GalveraConfig.getUrl("kGalveraDefaultPathKey"));
		}
	}

	private static String pathUrl(String path)
	{
		return ApiClient.joinUrl(GalveraConfig.getUrl("kGalveraBaseWebUrlKey"), path);
	}

	/**
	 * Loads a path of the web app here; the result now goes to the given listener.
	 */
	void open(String path, ActivityResultListener resultListener)
	{
		listener = resultListener;
		webView.loadUrl(pathUrl(path));
	}

	/**
	 * Finishes the view when the URL is the redirect URI or an x-galvera:// URL.
	 */
	private boolean handleUrl(String url)
	{
		String redirectUri = getIntent().getStringExtra("redirect_uri");
		boolean redirect = type != ViewType.WEB && redirectUri != null && url.startsWith(redirectUri);
		if (!redirect && !url.startsWith("x-galvera://")) {
			return false;
		}
		Uri uri = Uri.parse(url);
		Intent data = new Intent();
		int resultCode;
		if (type == ViewType.WEB) {
			resultCode = 50001;
			for (String name : uri.getQueryParameterNames()) {
				data.putExtra(name, uri.getQueryParameter(name));
			}
		} else if (uri.getQueryParameter("error") != null) {
			// Any "error" query parameter gives code 1. Otherwise the code is 2, and AUTH also
			// adds a "data" extra holding the access_token and scope as JSON.
			resultCode = 1;
		} else {
			resultCode = 2;
			if (type == ViewType.AUTH) {
				try {
					JSONObject json = new JSONObject();
					json.put("access_token", uri.getQueryParameter("access_token"));
					json.put("scope", uri.getQueryParameter("scope"));
					data.putExtra("data", json.toString());
				} catch (Exception e) {
					resultCode = 1;
				}
			}
		}
		finishWithResult(resultCode, data);
		return true;
	}

	private void finishWithResult(int resultCode, Intent data)
	{
		this.resultCode = resultCode;
		resultData = data;
		setResult(resultCode, data);
		finish();
	}

	/**
	 * However the view finishes, the activity below becomes the current one again, and then the
	 * listener hears the result once: the redirect's, else 0.
	 */
	@Override
	public void finish()
	{
		super.finish();
		// This only restores the previous activity if no other activity has become current in the
		// meantime.
		if (GalveraHost.getActivity() == this) {
			GalveraHost.setActivity(previous);
		}
		ActivityResultListener resultListener = listener;
		// The field is cleared before handBack, so if finish is called again the listener is not
		// called a second time.
		listener = null;
		ViewLauncher.handBack(resultListener, resultCode, resultData);
	}

	@Override
	public void onBackPressed()
	{
		// RESULT_CANCELED is 0, with an empty Intent, so the listener gets no extras.
		finishWithResult(RESULT_CANCELED, new Intent());
	}

	@Override
	protected void onDestroy()
	{
		if (GalveraHost.getActivity() == this) {
			GalveraHost.setActivity(previous);
		}
		super.onDestroy();
	}

	private final class Client extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			return handleUrl(url);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{
			// A null response lets the WebView load the URL from the network itself.
			return Prefetcher.getResponse(url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// A new page clears the previous error, so a successful retry can hide the splash.
			failed = false;
			splash.setVisibility(View.VISIBLE);
			splash.setState(SplashState.LOADING);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// When an error happened during the load, the splash keeps showing FAILED.
			if (!failed) {
				splash.setState(SplashState.SUCCESS);
				splash.setVisibility(View.GONE);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			failed = true;
			splash.setState(SplashState.FAILED);
		}
	}
}
