package com.galvera.Galvera.view.videoplayer.overlay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.galvera.Galvera.DebugHost;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.session.AccountManager;
import com.galvera.Galvera.session.AccountSession;
import com.galvera.Galvera.session.LoginListener;
import com.galvera.Galvera.settings.ConfigValidator;
import com.galvera.Galvera.view.videoplayer.QualityPlayerView;
import com.galvera.server.StubApiServer;

/**
 * The debug host with the stand-in server, the media its players know, and a user's touches.
 */
final class PlayerHost
{
	static StubApiServer server;
	static Activity activity;

	static Activity start() throws Exception
	{
		// These fields are static and reassigned in each test's setUp, and the helpers below read
		// them.
		activity = DebugHost.start();
		ConfigValidator.clientId = "client";
		server = StubApiServer.start();
		// pointSdkAtMe sends the SDK's requests here, so tests can read them back with requestsTo.
		server.pointSdkAtMe();
		return activity;
	}

	/** A QualityPlayerView shown as the activity's content. */
	static QualityPlayerView player()
	{
		QualityPlayerView player = new QualityPlayerView(activity);
		activity.setContentView(player);
		// Lets layout and posted setup run before callers look up controls.
		idleFor(10);
		return player;
	}

	/** Registers a source the way the host's media framework knows it; it prepares in 100 ms. */
	static ShadowMediaPlayer.MediaInfo media(String url, int durationMs)
	{
		// The arguments are the duration and a 100 ms preparation delay, so idleFor(150) after
		// setVideo finds the source prepared.
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 100);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
		return info;
	}

	/** A video from the server, its files under the stand-in's /files/; extra's keys are added. */
	static Video video(int id, String extra) throws Exception
	{
		// For id 1 the HD file is baseUrl + files/1_hd.mp4 and the SD file is files/1_sd.mp4;
		// tests register these URLs with media().
		String files = server.baseUrl() + "files/";
		JSONObject json = new JSONObject("{\"id\":" + id + ",\"title\":\"Video " + id + "\",\"likes_count\":5,\"comment_count\":3,"
				+ "\"user_liked\":0,\"user_id\":7,\"game_id\":9,\"base_url\":\"" + files + "\","
				+ "\"video_files\":{\"high\":\"" + id + "_hd.mp4\",\"medium\":\"" + id + "_sd.mp4\"},"
				+ "\"thumbnail_files\":{\"medium\":\"" + id + "_thumb.png\"},"
				+ "\"user\":{\"id\":7,\"username\":\"ann\",\"avatar_url\":\"" + files + "ann.png\"},"
				+ "\"game\":{\"play_id\":\"com.example.game\",\"profile\":{\"avatar_url\":\"" + files + "game.png\"}}}");
		JSONObject more = new JSONObject(extra);
		// put replaces existing keys, so keys in extra override the defaults; "{}" adds nothing.
		for (Iterator<String> keys = more.keys(); keys.hasNext(); ) {
			String key = keys.next();
			json.put(key, more.get(key));
		}
		return new Video(json);
	}

	/** Logs this device's user in on the stand-in server, creating the user. */
	static void logIn() throws Exception
	{
		AccountManager.ensureLogin(true, new LoginListener() {
			@Override
			public boolean onLogin(AccountSession session)
			{
				return true;
			}

			@Override
			public boolean onError(Exception e)
			{
				return true;
			}
		});
		// waitFor idles the looper until the user is logged in or 10 s pass.
		if (!waitFor(AccountManager::isLoggedIn)) {
			throw new AssertionError("no login");
		}
	}

	static boolean shown(View view)
	{
		return view.getVisibility() == View.VISIBLE;
	}

	static void touch(View view, int action, float x, float y)
	{
		// Down time and event time are 0 for every event, so the events themselves carry no gap;
		// tests sleep for real time instead.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void idleFor(int ms)
	{
		// Advances the paused main looper's clock by ms and runs whatever falls due; no real time
		// passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper until the condition holds, at most 10 s. */
	static boolean waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// The deadline is in real time: server replies arrive on other threads, which the 20 ms
		// sleeps let run.
		long end = System.nanoTime() + 10_000_000_000L;
		while (!condition.getAsBoolean() && System.nanoTime() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The condition is checked once more, so one met at the deadline still counts.
		return condition.getAsBoolean();
	}
}
