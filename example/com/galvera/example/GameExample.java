/*
 * Runs the SDK inside Robolectric with a local API server, starting from initialize and going
 * through a recorded session that is closed, replayed in GalveraVideoPlayerView, and then a served
 * video played in QualityPlayerView. Everything runs on the main looper, so the test advances its
 * clock or idles it after each step. Without that, posted callbacks, dialogs and player
 * preparation would never run. Each stage prints what it observed instead of asserting. The server
 * is started first and stopped last, so every URL the SDK builds points at it.
 */
package com.galvera.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.galvera.Galvera.DebugHost;
import com.galvera.Galvera.Galvera;
import com.galvera.Galvera.capture.session.MediaType;
import com.galvera.Galvera.capture.session.RecordingSession;
import com.galvera.Galvera.capture.session.SessionListener;
import com.galvera.Galvera.capture.session.SessionManager;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.settings.ConfigValidator;
import com.galvera.Galvera.settings.GalveraState;
import com.galvera.Galvera.view.videoplayer.GalveraVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.QualityPlayerView;
import com.galvera.server.StubApiServer;

/**
 * The game's part, run under Robolectric as the Android host: it starts the SDK, records a
 * session, opens the replay editor on it and plays a video from the stand-in API server, and
 * prints what happens.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample
{
	/**
	 * Advances the main looper's clock by ms and runs every task that falls due in that time.
	 */
	private static void idleFor(int ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The host's media framework knows the file: its length, and 100 ms to prepare. */
	private static void media(String url, int durationMs)
	{
		// The media info must be registered for a URL before a player is given that URL. The 100
		// in MediaInfo is the prepare delay in ms, which is why the later waits are at least that
		// long.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 100));
	}

	@Test
	public void run() throws Exception
	{
		StubApiServer server = StubApiServer.start();
		server.pointSdkAtMe();
		System.out.println("API server (stand-in): " + server.baseUrl());

		Activity activity = DebugHost.start();
		// These are set before initialize because initialize checks ConfigValidator.isValid() and
		// sets the SDK to DISABLED if they are not valid.
		ConfigValidator.clientId = "example-client";
		ConfigValidator.clientSecret = "example-secret";
		ConfigValidator.redirectUri = "x-galvera://auth";
		Galvera.initialize(activity, new SessionListener() {
			public void onOpen(RecordingSession session) { System.out.println("Game hears: session " + session.getId() + " opened"); }
			public void onRecordingStarted(RecordingSession session) { System.out.println("Game hears: recording started"); }
			public void onRecordingStopped(RecordingSession session) { System.out.println("Game hears: recording stopped"); }
			public void onClose(RecordingSession session) { System.out.println("Game hears: session closed, " + session.getFiles(MediaType.SCREEN)); }
			public void onUpdate(RecordingSession session) { }
			public void onClean(RecordingSession session) { }
		});
		// Lets any dialog posted during initialize reach the shadow. In initialize, the
		// expired-build branch shows a dialog and leaves the status DISABLED.
		idleFor(10);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Galvera.initialize: status " + GalveraState.sdkStatus);
		System.out.println("Dialog shown: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());

		RecordingSession session = SessionManager.createSession();
		session.startRecording();
		// The engine's screen recorder writes the part where the session says.
		Files.copy(Paths.get("src/test/resources/clips/clip_b.mp4"), Paths.get(SessionManager.getFilePath(MediaType.SCREEN)));
		// stopRecording registers the file only if it exists at getFilePath(SCREEN, 0), so the
		// copy must come first.
		session.stopRecording();
		// close starts one merge for each recorded type that has parts. The session only counts as
		// closed once every merge has reported back.
		session.close();
		// Polls every 20 ms for up to 15 s, idling the main looper each time so completion work
		// posted to it can run. If the deadline passes, the test goes on with the session still
		// unclosed.
		for (long end = System.currentTimeMillis() + 15000; !session.isClosed() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After a successful merge the list holds only the merged file. If the merge fails, the
		// part stays in the list instead.
		media(session.getFiles(MediaType.SCREEN).get(0), 3000);
		GalveraVideoPlayerView editor = new GalveraVideoPlayerView(activity, session);
		activity.setContentView(editor);
		// 200 ms covers the 100 ms prepare delay registered above.
		idleFor(200);
		System.out.println("Replay editor: " + editor.getState() + ", " + editor.getDuration() + " ms of " + editor.getCurrentVideoPath());
		editor.start();
		// After 1000 ms of playback, the position should be near 1000 of the 3000 ms.
		idleFor(1000);
		System.out.println("Replay editor: " + editor.getState() + " at " + editor.getCurrentPosition() + " ms");

		byte[] clip = Files.readAllBytes(Paths.get("src/test/resources/clips/clip_a.mp4"));
		// Both quality names serve the same bytes, so whichever quality the player picks resolves
		// to a real file.
		server.serveFile("42_hd.mp4", clip, "video/mp4");
		server.serveFile("42_sd.mp4", clip, "video/mp4");
		server.serveFile("ann.png", Files.readAllBytes(Paths.get("src/main/res/drawable/galvera_video_icon_galvera.png")), "image/png");
		Video video = new Video(new JSONObject("{\"id\":42,\"title\":\"A goal\",\"likes_count\":3,\"comment_count\":1,\"user_id\":7,"
				+ "\"base_url\":\"" + server.baseUrl() + "files/\",\"video_files\":{\"high\":\"42_hd.mp4\",\"medium\":\"42_sd.mp4\"},\"thumbnail_files\":{\"medium\":\"42_thumb.png\"},"
				+ "\"user\":{\"id\":7,\"username\":\"ann\",\"avatar_url\":\"" + server.baseUrl() + "files/ann.png\"},\"game\":{\"play_id\":\"com.example.game\"}}"));
		QualityPlayerView player = new QualityPlayerView(activity);
		activity.setContentView(player);
		// The URL is computed from the player's current quality, so that media info is registered
		// before setVideo loads it.
		media(video.getUrlForFormat(player.getQuality()), 12500);
		player.setVideo(video);
		idleFor(2000);
		System.out.println("QualityPlayerView: " + player.getState() + " " + video.getUrlForFormat(player.getQuality())
				+ " at " + player.getCurrentPosition() + " of " + player.getDuration() + " ms");
		server.stop();
	}
}
