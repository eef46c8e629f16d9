/*
 * Tests the overlay controls of QualityPlayerView: header, bottom bar and the endscreen's install
 * button. setUp shows a fresh player and builds video 1 from PlayerHost's JSON, with uploader ann
 * (user 7), 5 likes, 3 comments and game package com.example.game. It registers both the SD and HD
 * files as 20 s, so either quality prepares. Clicks are checked through Robolectric's record of
 * started activities and the stub server's request log. Each getNextStartedActivity call consumes
 * one recorded intent, so the checks must follow the clicks in order.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import static com.galvera.Galvera.view.videoplayer.overlay.PlayerHost.idleFor;
import static com.galvera.Galvera.view.videoplayer.overlay.PlayerHost.media;
import static com.galvera.Galvera.view.videoplayer.overlay.PlayerHost.server;
import static com.galvera.Galvera.view.videoplayer.overlay.PlayerHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galvera.Galvera.R;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.view.videoplayer.PlayerState;
import com.galvera.Galvera.view.videoplayer.QualityPlayerView;
import com.galvera.server.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerButtonsTest
{
	QualityPlayerView player;
	Video video;

	@Before
	public void setUp() throws Exception
	{
		PlayerHost.start();
		player = PlayerHost.player();
		video = PlayerHost.video(1, "{}");
		// Both qualities are registered so switching quality mid-test can prepare the other file.
		media(video.getUrlForFormat(QualityPlayerView.SD), 20000);
		media(video.getUrlForFormat(QualityPlayerView.HD), 20000);
	}

	/**
	 * Pops the next started intent and reads its "path" extra; it fails if the click started
	 * nothing.
	 */
	private String openedPath()
	{
		return shadowOf(PlayerHost.activity).getNextStartedActivity().getStringExtra("path");
	}

	/**
	 * Compares drawables by the resource id they were inflated from, which tells the like and
	 * like-active icons apart.
	 */
	private static int icon(Drawable drawable)
	{
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void headerShowsTheUploaderAndInstallsOrLaunchesTheGame() throws Exception
	{
		// Serves a real PNG at the avatar URL so the image can decode.
		server.serveFile("ann.png", Files.readAllBytes(Paths.get("src/main/res/drawable/galvera_video_icon_like.png")), "image/png");
		player.setVideo(video);
		idleFor(150);
		View header = player.getControl("header").getView();
		assertEquals("by ann", ((TextView) header.findViewById(R.id.videoUploaderUsername)).getText().toString());
		assertEquals("Video 1", ((TextView) header.findViewById(R.id.videoDescription)).getText().toString());
		ImageButton avatar = header.findViewById(R.id.userAvatarButton);
		// The avatar loads asynchronously, so the test polls instead of idling a fixed time.
		assertTrue(waitFor(() -> avatar.getDrawable() != null));

		Button install = header.findViewById(R.id.installButton);
		assertEquals("Install game", install.getText().toString());
		install.performClick();
		// Install pauses playback at once; the store intent is started from posted work, hence the
		// idle.
		assertEquals(PlayerState.PAUSED, player.getState());
		idleFor(10);
		// No launcher activity exists for the package yet, so the button goes to the store page.
		assertEquals("market://details?id=com.example.game", shadowOf(PlayerHost.activity).getNextStartedActivity().getDataString());

		ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
		shadowOf(PlayerHost.activity.getPackageManager()).addActivityIfNotPresent(game);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// A launcher entry for the package makes the game count as installed.
		shadowOf(PlayerHost.activity.getPackageManager()).addIntentFilterForActivity(game, launcher);
		// Setting the video again re-evaluates the label.
		player.setVideo(video);
		assertEquals("Launch game", install.getText().toString());
		install.performClick();
		assertEquals(game, shadowOf(PlayerHost.activity).getNextStartedActivity().getComponent());

		avatar.performClick();
		// The avatar opens the uploader's page, from user_id 7.
		assertEquals("/users/7", openedPath());
	}

	@Test
	public void likeAndUnlikeReachTheServerAndRollBackWhenItFails() throws Exception
	{
		// Liking needs a logged-in user.
		PlayerHost.logIn();
		player.setVideo(video);
		View bar = player.getControl("bottombar").getView();
		Button like = bar.findViewById(R.id.likeButtonBarButton);
		assertEquals("3", ((Button) bar.findViewById(R.id.commentButtonBarButton)).getText().toString());
		// From likes_count 5 in the JSON; the comment count 3 likewise.
		assertEquals("5", like.getText().toString());

		like.performClick();
		// The count and icon change before the request is answered.
		assertEquals("6", like.getText().toString());
		assertEquals(R.drawable.galvera_video_icon_like_active, icon(like.getCompoundDrawables()[0]));
		assertTrue(waitFor(() -> server.requestsTo("/me/likes/1").size() == 1));
		assertEquals("PUT", server.requestsTo("/me/likes/1").get(0).method());

		// Only the next like request fails. The unlike below first shows 5, then rolls back to 6
		// and the active icon when its DELETE fails.
		server.failNextLikes(1);
		like.performClick();
		assertEquals("5", like.getText().toString());
		assertEquals(R.drawable.galvera_video_icon_like, icon(like.getCompoundDrawables()[0]));
		assertTrue(waitFor(() -> like.getText().toString().equals("6")));
		assertEquals("DELETE", server.requestsTo("/me/likes/1").get(1).method());
		assertEquals(R.drawable.galvera_video_icon_like_active, icon(like.getCompoundDrawables()[0]));

		like.performClick();
		// The third request (an unlike) succeeds and leaves 5. The failed like after it shows 6
		// until the rollback returns to 5.
		assertTrue(waitFor(() -> server.requestsTo("/me/likes/1").size() == 3));
		server.failNextLikes(1);
		like.performClick();
		assertEquals("6", like.getText().toString());
		assertTrue(waitFor(() -> like.getText().toString().equals("5")));
		assertEquals(R.drawable.galvera_video_icon_like, icon(like.getCompoundDrawables()[0]));
	}

	@Test
	public void barButtonsOpenTheVideosPagesAndSwitchQuality() throws Exception
	{
		PlayerHost.logIn();
		player.setVideo(video);
		View bar = player.getControl("bottombar").getView();
		bar.findViewById(R.id.commentButtonBarButton).performClick();
		assertEquals("/videos/1", openedPath());
		bar.findViewById(R.id.galveraButtonBarButton).performClick();
		// The comment and Galvera buttons both open the video's page; only share adds "/share".
		assertEquals("/videos/1", openedPath());
		bar.findViewById(R.id.shareButtonBarButton).performClick();
		assertEquals("/videos/1/share", openedPath());

		ImageButton quality = bar.findViewById(R.id.videoQualityButtonBarButton);
		// The player starts in SD, shown by the hd_off icon.
		assertEquals(R.drawable.galvera_video_icon_hd_off, icon(quality.getDrawable()));
		quality.performClick();
		assertEquals(QualityPlayerView.HD, player.getQuality());
		assertEquals(R.drawable.galvera_video_icon_hd_on, icon(quality.getDrawable()));
		// Switching quality reloads the HD file; 150 ms covers its 100 ms prepare.
		idleFor(150);
		assertEquals(PlayerState.STARTED, player.getState());
		quality.performClick();
		assertEquals(QualityPlayerView.SD, player.getQuality());
	}

	@Test
	public void controlEventsReachTheAnalyticsServer() throws Exception
	{
		// No login here: these events go out for an anonymous viewer.
		player.setVideo(video);
		player.getControl("header").getView().findViewById(R.id.userAvatarButton).performClick();
		// The endscreen's install button is clicked while the endscreen is hidden; it still opens
		// the store.
		player.getControl("endscreen").getView().findViewById(R.id.endscreenInstallButton).performClick();
		idleFor(10);
		assertEquals("market://details?id=com.example.game", shadowOf(PlayerHost.activity).getNextStartedActivity().getDataString());
		// The prefix "/event/" matches both the player and click endpoints, so exactly one event
		// reaches each.
		assertTrue(waitFor(() -> server.requestsTo("/event/").size() == 2));
		StubApiServer.Request profile = server.requestsTo("/event/player").get(0);
		assertEquals("playerUserProfile", profile.param("eventType"));
		// The body is the failure message, so a mismatch shows what was sent.
		assertTrue(profile.body(), profile.body().contains("\"videoId\":1") && profile.body().contains("\"user_id\":7"));
		assertEquals("appstoreButton", server.requestsTo("/event/click").get(0).param("eventType"));
	}
}
