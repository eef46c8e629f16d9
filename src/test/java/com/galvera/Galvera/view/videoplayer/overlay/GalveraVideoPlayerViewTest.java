/*
 * Tests the recording editor view from recording through merge, playback, trimming and the
 * editor's buttons. Each test starts the debug host and stub server, records a session whose
 * screen file is a copied clip, and registers the merged file with Robolectric's media shadow as
 * 12 500 ms long. It then shows a fresh editor as the activity's content. The tests advance time
 * by idling the main looper, and add real sleeps where the slider's seek timing runs on the wall
 * clock. They check player state, position, button visibility, the trimmed file on disk and the
 * analytics requests the stub server records.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import static com.galvera.Galvera.view.videoplayer.overlay.PlayerHost.idleFor;
import static com.galvera.Galvera.view.videoplayer.overlay.PlayerHost.media;
import static com.galvera.Galvera.view.videoplayer.overlay.PlayerHost.server;
import static com.galvera.Galvera.view.videoplayer.overlay.PlayerHost.shown;
import static com.galvera.Galvera.view.videoplayer.overlay.PlayerHost.touch;
import static com.galvera.Galvera.view.videoplayer.overlay.PlayerHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.galvera.Galvera.Galvera;
import com.galvera.Galvera.R;
import com.galvera.Galvera.capture.session.MediaType;
import com.galvera.Galvera.capture.session.RecordingSession;
import com.galvera.Galvera.capture.session.SessionManager;
import com.galvera.Galvera.settings.GalveraConfig;
import com.galvera.Galvera.view.ActivityMode;
import com.galvera.Galvera.view.GalveraActivity;
import com.galvera.Galvera.view.Navigator;
import com.galvera.Galvera.view.videoplayer.GalveraRangeSlider;
import com.galvera.Galvera.view.videoplayer.GalveraVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.PlayerState;
import com.galvera.server.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class GalveraVideoPlayerViewTest
{
	/**
	 * Created fresh in each setUp; tests that need playback first call closeSession so the merged
	 * file exists.
	 */
	RecordingSession session;
	GalveraVideoPlayerView editor;

	@Before
	public void setUp() throws Exception
	{
		// Must run first: it sets PlayerHost.activity and server, which every later step uses.
		PlayerHost.start();
		session = SessionManager.createSession();
		session.startRecording();
		// The clip is copied into the screen file's path between startRecording and stopRecording,
		// so the session has content when recording ends.
		Files.copy(Paths.get("src/test/resources/clips/clip_a.mp4"), Paths.get(SessionManager.getFilePath(MediaType.SCREEN)));
		session.stopRecording();
		// Every time asserted below is a fraction of these 12 500 ms. The media shadow also needs
		// 100 ms to prepare this file.
		media(session.getDirectory() + "/" + MediaType.SCREEN.getMergedName(), 12500);
		editor = new GalveraVideoPlayerView(PlayerHost.activity, session);
		PlayerHost.activity.setContentView(editor);
		// Lets the callbacks the new view posted run before a test starts.
		idleFor(10);
	}

	private void closeSession() throws Exception
	{
		// Closing lets the merge finish; waitFor polls isClosed for up to 10 s while idling the
		// looper.
		session.close();
		assertTrue(waitFor(session::isClosed));
		// 150 ms is longer than the 100 ms prepare time media() sets, so the merged file is
		// prepared when this returns.
		idleFor(150);
	}

	/** Drags the trimmer's slider from one fraction to another. */
	private void drag(GalveraRangeSlider slider, float from, float to)
	{
		// The handles travel from r to width − r, so fraction f lands at x = r + f·(width − 2r);
		// for width 1000 and height 40, r = 10 and f = 0.6 gives x = 598.
		float r = slider.getHeight() / 4f;
		float y = slider.getHeight() / 2f;
		touch(slider, MotionEvent.ACTION_DOWN, r + from * (slider.getWidth() - 2 * r), y);
		touch(slider, MotionEvent.ACTION_MOVE, r + to * (slider.getWidth() - 2 * r), y);
		touch(slider, MotionEvent.ACTION_UP, r + to * (slider.getWidth() - 2 * r), y);
		// Runs what the slider posted on release, such as the seek or the trim button's enable.
		idleFor(10);
	}

	@Test
	public void editorShowsProcessingUntilMergedThenPlaysPausesAndReplaysFromTheTrimStart() throws Exception
	{
		View playback = editor.getControl("editor-playback-buttons").getView();
		// Before the session closes nothing is merged: the player is IDLE and only the processing
		// indicator shows.
		assertEquals(PlayerState.IDLE, editor.getState());
		assertTrue(shown(editor.getControl("processing").getView()));
		assertFalse(shown(playback));

		closeSession();
		assertEquals(PlayerState.PREPARED, editor.getState());
		assertFalse(shown(editor.getControl("processing").getView()));
		assertTrue(shown(playback) && shown(playback.findViewById(R.id.galveraControlPlayButton)));
		playback.findViewById(R.id.galveraControlPlayButton).performClick();
		assertEquals(PlayerState.STARTED, editor.getState());
		playback.findViewById(R.id.galveraControlPauseButton).performClick();
		assertEquals(PlayerState.PAUSED, editor.getState());

		TrimmerControl trimmer = (TrimmerControl) editor.getControl("trimmer");
		// Moves the max handle to 0.6 × 12 500 = 7 500 ms.
		drag(trimmer.rangeSlider, 1.0f, 0.6f);
		// Real time has to pass between drags because the slider holds back a pending seek by wall
		// clock, 220 ms per the timeline test's comment.
		Thread.sleep(250);
		// Moves the min handle to 0.2 × 12 500 = 2 500 ms.
		drag(trimmer.rangeSlider, 0.0f, 0.2f);
		assertEquals(0.2f, trimmer.rangeSlider.getMinValue(), 0.01f);
		playback.findViewById(R.id.galveraControlPlayButton).performClick();
		// Playback ends at the max handle.
		idleFor(5500);
		// The 5 500 ms idle covers the 7 500 − 2 500 = 5 000 ms between the handles, plus some
		// slack.
		assertEquals(PlayerState.COMPLETED, editor.getState());
		assertEquals(7500, editor.getCurrentPosition(), 150);
		assertTrue(shown(playback.findViewById(R.id.galveraControlReplayButton)));
		playback.findViewById(R.id.galveraControlReplayButton).performClick();
		idleFor(10);
		assertEquals(PlayerState.STARTED, editor.getState());
		// Replay restarts at the min handle (2 500 ms), not at zero.
		assertEquals(2500, editor.getCurrentPosition(), 50);
	}

	@Test
	public void trimmingPlaysTheTrimmedFileAndUndoPlaysTheWholeVideo() throws Exception
	{
		// Registers the trim output as 5 000 ms so the player can prepare it once trimming writes
		// it.
		media(session.getDirectory() + "/" + MediaType.SCREEN_TRIMMED.getFileName(), 5000);
		closeSession();
		TrimmerControl trimmer = (TrimmerControl) editor.getControl("trimmer");
		assertTrue(shown(trimmer.trimButton));
		// With both handles at the ends there is nothing to cut, so trim starts disabled.
		assertFalse(trimmer.trimButton.isEnabled());
		drag(trimmer.rangeSlider, 1.0f, 0.6f);
		assertTrue(trimmer.trimButton.isEnabled());

		trimmer.trimButton.performClick();
		// The trim runs off the main thread; waitFor idles the looper until the editor reports the
		// trimmed state.
		assertTrue(waitFor(editor::isTrimDisabled));
		assertTrue(new File(session.getFiles(MediaType.SCREEN_TRIMMED).get(0)).length() > 0);
		assertTrue(shown(trimmer.undoButton) && !shown(trimmer.trimButton));
		idleFor(150);
		assertEquals(PlayerState.STARTED, editor.getState());
		// The player has switched to the trimmed file, whose registered duration is 5 000 ms.
		assertEquals(5000, editor.getDuration());

		trimmer.undoButton.performClick();
		assertFalse(editor.isTrimDisabled());
		idleFor(150);
		assertEquals(PlayerState.STARTED, editor.getState());
		// Undo returns the player to the whole 12 500 ms merged video.
		assertEquals(12500, editor.getDuration());
		assertTrue(shown(trimmer.trimButton) && !trimmer.trimButton.isEnabled());

		// Events are sent asynchronously. They are compared as a set because their arrival order
		// is not fixed.
		assertTrue(waitFor(() -> server.requestsTo("/event/player").size() == 3));
		Set<String> events = new HashSet<>();
		for (StubApiServer.Request event : server.requestsTo("/event/player")) {
			events.add(event.param("eventType"));
			assertEquals(session.getId(), event.param("sessionId"));
		}
		assertEquals(new HashSet<>(Arrays.asList("trimButtonPressed", "enterTrimmedState", "undoTrimButtonPressed")), events);
	}

	@Test
	public void aTrimThatFailsKeepsTheWholeVideo() throws Exception
	{
		closeSession();
		TrimmerControl trimmer = (TrimmerControl) editor.getControl("trimmer");
		drag(trimmer.rangeSlider, 1.0f, 0.6f);
		// Deleting the source screen file after the handle moves makes the trim fail.
		new File(session.getFiles(MediaType.SCREEN).get(0)).delete();
		trimmer.trimButton.performClick();
		// The button is disabled while the trim runs and becomes enabled again only when the
		// failure comes back.
		assertFalse(trimmer.trimButton.isEnabled());
		assertTrue(waitFor(trimmer.trimButton::isEnabled));
		// A failed trim restores the trim button at full alpha and never reveals undo.
		assertTrue(shown(trimmer.trimButton) && trimmer.trimButton.getAlpha() == 1.0f && !shown(trimmer.undoButton));
		assertFalse(editor.isTrimDisabled());
	}

	@Test
	public void editorButtonsBrowseShareOnlyWhenSharingIsPossibleAndOpenAnExportedPath() throws Exception
	{
		// No closeSession here; these buttons work before the merge finishes.
		View buttons = editor.getControl("editorbuttons").getView();
		buttons.findViewById(R.id.editorBrowseButton).performClick();
		assertEquals(GalveraConfig.getUrl("kGalveraDefaultPathKey"), shadowOf(PlayerHost.activity).getNextStartedActivity().getStringExtra("path"));

		// On the debug-signed host the start stops at the expiry check.
		Galvera.initialize(PlayerHost.activity, editor);
		assertFalse(Galvera.canShowSharing());
		buttons.findViewById(R.id.editorShareButton).performClick();
		assertNull(shadowOf(PlayerHost.activity).getNextStartedActivity());

		// The upload page's result opens its path in a new screen, once the upload screen is gone.
		Navigator.open("/upload", ActivityMode.NEW_ACTIVITY, new ExportPathResultListener((EditorButtonsView) editor.getControl("editorbuttons")));
		// Builds the upload screen from the intent that Navigator.open just started.
		GalveraActivity upload = Robolectric.buildActivity(GalveraActivity.class, shadowOf(PlayerHost.activity).getNextStartedActivity()).setup().get();
		WebView webView = ReflectionHelpers.getField(upload, "webView");
		// Feeds the page a navigation to the app's scheme, as the upload page does on success, so
		// the activity's WebViewClient handles it.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "x-galvera://uploaded?path=/videos/9034");
		// The path from the URL's query is opened in a new screen on the host activity.
		assertEquals("/videos/9034", shadowOf(PlayerHost.activity).getNextStartedActivity().getStringExtra("path"));
	}

	@Test
	public void theTrimButtonIsEnabledOnlyWhileTheHandlesAreInside() throws Exception
	{
		closeSession();
		TrimmerControl trimmer = (TrimmerControl) editor.getControl("trimmer");
		drag(trimmer.rangeSlider, 1.0f, 0.6f);
		drag(trimmer.rangeSlider, 0.0f, 0.2f);
		// After these three drags the min handle sits at 0.2 and the max handle back at 1.0; one
		// handle still inside keeps trim enabled.
		drag(trimmer.rangeSlider, 0.6f, 1.0f);
		assertTrue(trimmer.trimButton.isEnabled());
		drag(trimmer.rangeSlider, 0.2f, 0.0f);
		// With both handles back at the ends, trim is disabled again.
		assertFalse(trimmer.trimButton.isEnabled());
	}

	@Test
	public void draggingThePlayheadSeeksWhereItStops() throws Exception
	{
		closeSession();
		GalveraRangeSlider slider = ((TrimmerControl) editor.getControl("trimmer")).rangeSlider;
		float r = slider.getHeight() / 4f;
		// y = 2r is half the height, the same line drag() uses.
		touch(slider, MotionEvent.ACTION_DOWN, r + 0.2f * (slider.getWidth() - 2 * r), r * 2);
		touch(slider, MotionEvent.ACTION_MOVE, r + 0.7f * (slider.getWidth() - 2 * r), r * 2);
		// Held 250 ms of real time so the release is past the seek holdoff and seeks.
		Thread.sleep(250);
		touch(slider, MotionEvent.ACTION_UP, r + 0.7f * (slider.getWidth() - 2 * r), r * 2);
		idleFor(10);
		// The playhead stops at 0.7 × 12 500 = 8 750 ms.
		assertEquals(8750, editor.getCurrentPosition(), 150);
	}
}
