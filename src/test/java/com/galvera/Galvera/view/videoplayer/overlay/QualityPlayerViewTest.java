/*
 * Tests QualityPlayerView's playback and its overlay controls. It covers quality choice by
 * connection, buffering and error display, the timeline's labels and seeking, and the endscreen's
 * related videos. It also covers the face-cam and microphone companions that follow the main
 * player. Each test builds its own player and video through PlayerHost and registers media with
 * Robolectric's media shadow. It then schedules events such as buffer underruns, errors or
 * buffering updates at playback offsets, and advances time by idling the main looper. Drags are
 * synthetic touches, and the release positions the assertions expect are fractions of the
 * registered duration.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import static com.galvera.Galvera.view.videoplayer.overlay.PlayerHost.idleFor;
import static com.galvera.Galvera.view.videoplayer.overlay.PlayerHost.media;
import static com.galvera.Galvera.view.videoplayer.overlay.PlayerHost.shown;
import static com.galvera.Galvera.view.videoplayer.overlay.PlayerHost.touch;
import static com.galvera.Galvera.view.videoplayer.overlay.PlayerHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.galvera.Galvera.R;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraRangeSlider;
import com.galvera.Galvera.view.videoplayer.PlayerState;
import com.galvera.Galvera.view.videoplayer.QualityPlayerView;

@RunWith(RobolectricTestRunner.class)
public class QualityPlayerViewTest
{
	@Before
	public void setUp() throws Exception
	{
		// Only the host and stub server start here; each test makes its own player so controls and
		// media can differ.
		PlayerHost.start();
	}

	@Test
	public void watchPlaysTheConnectionsQualityWithButtonsThatFollowTheState() throws Exception
	{
		ConnectivityManager connectivity = (ConnectivityManager) PlayerHost.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network makes the player pick HD, the only file registered below.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		QualityPlayerView player = PlayerHost.player();
		Video video = PlayerHost.video(1, "{}");
		// Only the HD file is known: SD would end in ERROR.
		media(video.getUrlForFormat(QualityPlayerView.HD), 5000).scheduleBufferUnderrunAtOffset(1000, 500);
		View spinner = player.getControl("loadingspinner").getView();
		View error = player.getControl("errorindicator").getView();
		View buttons = player.getControl("playpausebutton").getView();
		player.setVideo(video);
		// Right after setVideo the source is still preparing: only the spinner shows.
		assertEquals(PlayerState.INIT, player.getState());
		assertTrue(shown(spinner) && !shown(error) && !shown(buttons));

		// 150 ms covers the 100 ms prepare, after which playback starts on its own.
		idleFor(150);
		assertEquals(PlayerState.STARTED, player.getState());
		assertTrue(!shown(spinner) && shown(buttons));
		assertTrue(!shown(buttons.findViewById(R.id.galveraControlPlayButton)) && shown(buttons.findViewById(R.id.galveraControlPauseButton)));
		idleFor(1000);
		// At 1 000 ms of playback the scheduled underrun puts the player into BUFFERING, and the
		// spinner replaces the buttons.
		assertEquals(PlayerState.BUFFERING, player.getState());
		assertTrue(shown(spinner) && !shown(buttons));
		// 600 ms outlasts the 500 ms underrun, so playback resumes.
		idleFor(600);
		assertEquals(PlayerState.STARTED, player.getState());

		buttons.findViewById(R.id.galveraControlPauseButton).performClick();
		assertEquals(PlayerState.PAUSED, player.getState());
		assertFalse(player.isPlaying());
		assertTrue(shown(buttons.findViewById(R.id.galveraControlPlayButton)) && !shown(buttons.findViewById(R.id.galveraControlPauseButton)));
		buttons.findViewById(R.id.galveraControlPlayButton).performClick();
		assertTrue(player.isPlaying());

		player.stop();
		// After stop the buttons stay visible with play showing, so the user can restart.
		assertTrue(shown(buttons) && shown(buttons.findViewById(R.id.galveraControlPlayButton)));
		buttons.findViewById(R.id.galveraControlPlayButton).performClick();
		// Play after stop has to prepare the source again, hence the idle before STARTED.
		idleFor(150);
		assertEquals(PlayerState.STARTED, player.getState());
	}

	@Test
	public void aVideoThatFailsShowsOnlyTheErrorPanel() throws Exception
	{
		QualityPlayerView player = PlayerHost.player();
		Video video = PlayerHost.video(1, "{}");
		// Registers whichever quality the player picks by default, failing with an unknown error 1
		// 000 ms into playback.
		media(video.getUrlForFormat(player.getQuality()), 5000).scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		player.setVideo(video);
		// 1 200 ms covers the 100 ms prepare plus 1 000 ms of playback up to the error.
		idleFor(1200);
		assertEquals(PlayerState.ERROR, player.getState());
		assertTrue(shown(player.getControl("errorindicator").getView()));
		// The control name is the assertion message, so a failure names the panel still shown.
		for (String name : new String[] { "loadingspinner", "playpausebutton", "header", "timeline", "endscreen" }) {
			assertFalse(name, shown(player.getControl(name).getView()));
		}
	}

	@Test
	public void timelineShowsTimesSeeksOnDragAndShowsBuffering() throws Exception
	{
		QualityPlayerView player = PlayerHost.player();
		Video video = PlayerHost.video(1, "{}");
		// At 500 ms the scheduled event calls the player's private buffering listener with 40
		// percent, found by reflection.
		media(video.getUrlForFormat(player.getQuality()), 65000).scheduleEventAtOffset(500, (mp, shadow) ->
				ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(mp, "mOnBufferingUpdateListener").onBufferingUpdate(mp, 40));
		View timeline = player.getControl("timeline").getView();
		GalveraRangeSlider slider = timeline.findViewById(R.id.videoRangeSlider);
		player.setVideo(video);
		idleFor(2600);
		// Labels are written at most every 500 ms of the wall clock.
		Thread.sleep(600);
		idleFor(100);
		// 2 600 ms in, elapsed 2.6 s shows as 00:02 and the remaining 62.4 s of 65 s as -01:02;
		// both are truncated to whole seconds.
		assertEquals("00:02", ((TextView) timeline.findViewById(R.id.videoTimeElapsedTextView)).getText().toString());
		assertEquals("-01:02", ((TextView) timeline.findViewById(R.id.videoTimeLeftTextView)).getText().toString());

		Canvas canvas = new Canvas();
		// Drawing into a shadow canvas records each rect in order, so index 1 is the streamed
		// part.
		slider.draw(canvas);
		// track, streamed part, selection
		assertEquals(slider.getHeight() / 4f + 0.4f * (slider.getWidth() - slider.getHeight() / 2f), shadowOf(canvas).getDrawnRect(1).right, 0.5f);

		float r = slider.getHeight() / 4f;
		float y = slider.getHeight() / 2f;
		touch(slider, MotionEvent.ACTION_DOWN, r + 0.5f * (slider.getWidth() - 2 * r), y);
		touch(slider, MotionEvent.ACTION_MOVE, r + 0.5f * (slider.getWidth() - 2 * r), y);
		idleFor(10);
		// The first move seeks right away: 0.5 × 65 000 = 32 500 ms.
		assertEquals(32500, player.getCurrentPosition(), 100);
		// A seek is pending: the next move does not seek; the release does, after 220 ms.
		touch(slider, MotionEvent.ACTION_MOVE, r + 0.8f * (slider.getWidth() - 2 * r), y);
		idleFor(10);
		assertEquals(32500, player.getCurrentPosition(), 100);
		Thread.sleep(250);
		touch(slider, MotionEvent.ACTION_UP, r + 0.8f * (slider.getWidth() - 2 * r), y);
		idleFor(10);
		// The release seeks to 0.8 × 65 000 = 52 000 ms.
		assertEquals(52000, player.getCurrentPosition(), 100);
	}

	@Test
	public void endScreenListsRelatedVideosAndPlaysTheOneTappedOrReplays() throws Exception
	{
		QualityPlayerView player = PlayerHost.player();
		Video video = PlayerHost.video(1, "{}");
		// Videos 2 and 3 are served as video 1's related videos; only video 2 gets a thumbnail and
		// playable media.
		PlayerHost.server.addVideo(PlayerHost.video(2, "{}").getJson().toString());
		PlayerHost.server.addVideo(PlayerHost.video(3, "{}").getJson().toString());
		PlayerHost.server.serveFile("2_thumb.png", Files.readAllBytes(Paths.get("src/main/res/drawable/galvera_video_icon_like.png")), "image/png");
		media(video.getUrlForFormat(player.getQuality()), 3000);
		media(PlayerHost.video(2, "{}").getUrlForFormat(player.getQuality()), 3000);
		EndscreenView end = (EndscreenView) player.getControl("endscreen");
		player.setVideo(video);
		// getIndex() reaching 2 matches the two related videos added above.
		assertTrue(waitFor(() -> end.getIndex() == 2));
		// The endscreen asks for a first page of up to 8 related videos.
		assertTrue(PlayerHost.server.requestsTo("related").get(0).uri().startsWith("/videos/1/related?limit=8&offset=0"));
		assertFalse(shown(end.getView()));
		// 3 200 ms covers the 100 ms prepare and the 3 000 ms video, so playback completes.
		idleFor(3200);
		assertEquals(PlayerState.COMPLETED, player.getState());
		assertTrue(shown(end.getView()));
		assertFalse(shown(player.getControl("header").getView()));
		// The first child is video 2, the first one the server lists.
		ImageView thumb = end.videoContainer.getChildAt(0).findViewById(R.id.endscreenThumb);
		assertTrue(waitFor(() -> thumb.getDrawable() != null));

		end.videoContainer.getChildAt(0).performClick();
		idleFor(150);
		assertEquals(2, player.getVideo().videoId);
		assertEquals(PlayerState.STARTED, player.getState());
		assertFalse(shown(end.getView()));
		// Video 2 also lasts 3 000 ms, so this idle brings it to completion before replay.
		idleFor(3000);
		end.getView().findViewById(R.id.galveraControlReplayButton).performClick();
		idleFor(150);
		assertEquals(PlayerState.STARTED, player.getState());
		// Replay restarts the video now loaded, video 2, not the one originally set.
		assertEquals(2, player.getVideo().videoId);
	}

	@Test
	public void faceCamFollowsThePlayerHidesOnTapAndSnapsToACorner() throws Exception
	{
		QualityPlayerView player = PlayerHost.player();
		// The extra JSON adds camera_url to the video, which turns on the face-cam.
		Video video = PlayerHost.video(1, "{\"camera_url\":\"" + PlayerHost.server.baseUrl() + "files/1_cam.mp4\"}");
		media(video.getUrlForFormat(player.getQuality()), 20000);
		media(video.cameraUrl, 20000);
		player.setVideo(video);
		View container = player.getControl("facecam").getView();
		GalveraGenericVideoPlayerView cam = container.findViewById(R.id.galveraFaceCamVideoPlayer);
		idleFor(250);
		assertTrue(cam.isPlaying());
		player.pause();
		assertFalse(cam.isPlaying());
		player.start();
		player.seekTo(5000);
		idleFor(10);
		// A seek on the main player is mirrored to the cam within 20 ms.
		assertEquals(5000, cam.getCurrentPosition(), 20);
		cam.seekTo(9000);
		idleFor(150);
		// A seek made on the cam alone is pulled back to the main player's position.
		assertEquals(player.getCurrentPosition(), cam.getCurrentPosition(), 150);

		// Tapping the cam pauses and hides it, leaving a button to bring it back.
		cam.performClick();
		assertFalse(cam.isPlaying());
		assertTrue(shown(container.findViewById(R.id.galveraShowFaceCamButton)));
		container.findViewById(R.id.galveraShowFaceCamButton).performClick();
		assertTrue(cam.isPlaying());

		touch(container, MotionEvent.ACTION_DOWN, 10, 10);
		touch(container, MotionEvent.ACTION_MOVE, 300, 400);
		touch(container, MotionEvent.ACTION_UP, 300, 400);
		assertEquals(player.getWidth() - container.getWidth(), container.getX(), 0.5f);
		// Dropped at (300, 400), the container snaps to the bottom-right corner: its x becomes
		// player width − container width.
		assertEquals(player.getHeight() - container.getHeight(), container.getY(), 0.5f);
	}

	@Test
	public void microphonePlaysBesideTheVideoMutesOnTapAndSnapsToACorner() throws Exception
	{
		QualityPlayerView player = PlayerHost.player();
		Video video = PlayerHost.video(1, "{\"microphone_url\":\"" + PlayerHost.server.baseUrl() + "files/1_mic.m4a\"}");
		media(video.getUrlForFormat(player.getQuality()), 20000);
		media(video.microphoneUrl, 20000);
		MicrophoneControl microphone = (MicrophoneControl) player.getControl("microphone");
		player.setVideo(video);
		// As on a device, a call in a state that does not allow it puts the player in error.
		shadowOf(microphone.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		idleFor(250);
		assertTrue(microphone.mediaPlayer.isPlaying());
		player.pause();
		assertFalse(microphone.mediaPlayer.isPlaying());
		player.start();
		assertTrue(microphone.mediaPlayer.isPlaying());
		// stop then start re-prepares the microphone; under EMULATE a call in the wrong state
		// would leave it in error instead of playing.
		player.stop();
		idleFor(150);
		player.start();
		idleFor(150);
		assertTrue(microphone.mediaPlayer.isPlaying());
		player.seekTo(5000);
		idleFor(10);
		// Seeks on the main player are mirrored to the microphone within 20 ms.
		assertEquals(5000, microphone.mediaPlayer.getCurrentPosition(), 20);

		View avatar = microphone.getView().findViewById(R.id.galveraMicrophoneAvatar);
		// Tapping the avatar mutes the commentary by pausing it, and hides the avatar behind a
		// show button.
		avatar.performClick();
		assertFalse(microphone.mediaPlayer.isPlaying());
		assertFalse(shown(avatar));
		microphone.getView().findViewById(R.id.galveraShowMicrophoneAvatar).performClick();
		assertTrue(microphone.mediaPlayer.isPlaying());
		assertTrue(shown(avatar));

		touch(avatar, MotionEvent.ACTION_DOWN, 10, 10);
		touch(avatar, MotionEvent.ACTION_MOVE, 10, 400);
		touch(avatar, MotionEvent.ACTION_UP, 10, 400);
		assertEquals(0, microphone.getView().getX(), 0.5f);
		// Dragged straight down along the left edge, the avatar snaps to the bottom-left corner.
		assertEquals(player.getHeight() - microphone.getView().getHeight(), microphone.getView().getY(), 0.5f);
	}

	@Test
	public void theNextVideoPlaysItsOwnCommentaryWithAnAvatarThatMutes() throws Exception
	{
		QualityPlayerView player = PlayerHost.player();
		MicrophoneControl microphone = (MicrophoneControl) player.getControl("microphone");
		// The source the second video's commentary must end up using.
		String mic = PlayerHost.server.baseUrl() + "files/2_mic.m4a";
		for (int id = 1; id <= 2; id++) {
			Video video = PlayerHost.video(id, "{\"microphone_url\":\"" + PlayerHost.server.baseUrl() + "files/" + id + "_mic.m4a\"}");
			media(video.getUrlForFormat(player.getQuality()), 20000);
			media(video.microphoneUrl, 20000);
			player.setVideo(video);
			idleFor(250);
			if (id == 1) {
				// The first video's commentary is muted; the next one's follows the player again.
				microphone.getView().findViewById(R.id.galveraMicrophoneAvatar).performClick();
			}
		}
		// After the second setVideo the microphone has switched to video 2's source.
		assertEquals(DataSource.toDataSource(mic), shadowOf(microphone.mediaPlayer).getDataSource());
		player.pause();
		assertFalse(microphone.mediaPlayer.isPlaying());
		player.start();
		// The avatar on top is the one tapped.
		ViewGroup avatars = (ViewGroup) microphone.getView();
		avatars.getChildAt(avatars.getChildCount() - 1).findViewById(R.id.galveraMicrophoneAvatar).performClick();
		assertFalse(microphone.mediaPlayer.isPlaying());

		// Muted, or with the video held, before it is prepared, the commentary waits.
		Video next = PlayerHost.video(2, "{\"microphone_url\":\"" + mic + "\"}");
		player.setVideo(next);
		// Tapped before the 100 ms prepare completes, so the commentary stays paused while the
		// video plays.
		microphone.getView().findViewById(R.id.galveraMicrophoneAvatar).performClick();
		idleFor(250);
		assertTrue(player.isPlaying() && !microphone.mediaPlayer.isPlaying());
		// Setting the video again brings a fresh avatar; the video is then paused before its
		// commentary is prepared.
		player.setVideo(next);
		player.pause();
		idleFor(250);
		assertFalse(microphone.mediaPlayer.isPlaying());
		player.start();
		// Once the video is started, the commentary that waited starts with it.
		assertTrue(microphone.mediaPlayer.isPlaying());
	}
}
