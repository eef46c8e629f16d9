/*
 * Tests recording sessions by driving them through create, record, close, trim, load and clean,
 * and checking the files each session lists and the listener events it hears. Each test first
 * resets SessionManager's static registry and deletes its sessions folder. Recording is simulated
 * by copying bundled clips to the paths SessionManager gives out between startRecording and
 * stopRecording. Closing and trimming finish asynchronously, so await pumps the main looper until
 * a condition holds. Clip and merge lengths are read back from MP4 sample tables.
 */
package com.galvera.Galvera.capture.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.coremedia.iso.boxes.TimeToSampleBox;
import com.coremedia.iso.boxes.TrackBox;
import com.galvera.Galvera.DebugHost;
import com.galvera.Galvera.Galvera;
import com.galvera.Galvera.model.FileCache;
import com.galvera.Galvera.settings.GalveraState;
import com.galvera.Galvera.settings.SdkStatus;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Mp4TrackImpl;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RecordingSessionTest
{
	/** Hears a session's events as "name:id". */
	static final class Events implements SessionListener
	{
		/**
		 * Events are appended in arrival order, so tests can compare the whole sequence at once.
		 */
		final List<String> heard = new ArrayList<>();
		public void onClean(RecordingSession s) { heard.add("clean:" + s.getId()); }
		public void onClose(RecordingSession s) { heard.add("close:" + s.getId()); }
		public void onOpen(RecordingSession s) { heard.add("open:" + s.getId()); }
		public void onRecordingStarted(RecordingSession s) { heard.add("started:" + s.getId()); }
		public void onRecordingStopped(RecordingSession s) { heard.add("stopped:" + s.getId()); }
		/**
		 * Updates are ignored so they never appear in the sequences the tests compare.
		 */
		public void onUpdate(RecordingSession s) { }
	}

	private final Events events = new Events();
	private Activity activity;

	@Before
	public void setUp() throws Exception
	{
		activity = DebugHost.start();
		// SessionManager holds its sessions in static fields, so these are cleared and the folder
		// deleted so that no earlier test's sessions or files show up here.
		SessionManager.currentSession = null;
		SessionManager.lastSession = null;
		SessionManager.sessionsById.clear();
		FileCache.deleteDirectory(SessionManager.sessionsDirectory());
		SessionManager.addListener(events);
	}

	@After
	public void tearDown()
	{
		// Removing the listener keeps this test's list from growing with events from later tests.
		SessionManager.removeListener(events);
	}

	private static String clip(String name)
	{
		// Resolves a clip on the test classpath under /clips/ to a file path; a missing resource
		// makes getResource return null and the call fail.
		return RecordingSessionTest.class.getResource("/clips/" + name).getPath();
	}

	private static void put(String clip, String path) throws Exception
	{
		// REPLACE_EXISTING lets a path be written over, as when the same clip is copied for
		// several parts.
		Files.copy(new File(clip(clip)).toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** One recording: the engine's recorder writes its clips where the session says. */
	private static void record(String screenClip, String micClip) throws Exception
	{
		// The paths from getFilePath belong to the part being recorded, so recording starts first;
		// each start/stop pair yields a new part index, e.g. screen-0 then screen-1.
		SessionManager.getActiveSession().startRecording();
		// A null clip leaves that type without a file for this part, which is how a screen-only
		// part is recorded.
		if (screenClip != null)
			put(screenClip, SessionManager.getFilePath(MediaType.SCREEN));
		if (micClip != null)
			put(micClip, SessionManager.getFilePath(MediaType.MICROPHONE));
		SessionManager.getActiveSession().stopRecording();
	}

	private static void await(BooleanSupplier done) throws Exception
	{
		// Polls for up to 30 seconds, idling the Robolectric main looper so posted callbacks run
		// and sleeping 20 ms so background work can advance.
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A timed-out wait fails the test here instead of returning silently.
		assertTrue(done.getAsBoolean());
	}

	/** Seconds of the file's track with that handler ("vide" or "soun"). */
	private static double duration(String path, String handler) throws Exception
	{
		IsoFile file = new IsoFile(new FileDataSourceImpl(new File(path)));
		for (TrackBox box : file.getMovieBox().getBoxes(TrackBox.class)) {
			Mp4TrackImpl track = new Mp4TrackImpl(box);
			if (handler.equals(track.getHandler())) {
				// Length is the sum of count × delta over the decoding-time entries divided by the
				// timescale, e.g. 375 samples of delta 1000 at timescale 30000 give 12.5 seconds.
				long ticks = 0;
				for (TimeToSampleBox.Entry entry : track.getDecodingTimeEntries())
					ticks += entry.getCount() * entry.getDelta();
				return (double)ticks / track.getTrackMetaData().getTimescale();
			}
		}
		// -1 when no track has the handler, so a missing track fails the equality asserts instead
		// of throwing.
		return -1;
	}

	/**
	 * Builds a closed session whose screen parts are the given clips; with no clips the session
	 * has nothing recorded.
	 */
	private RecordingSession closed(String... screenClips) throws Exception
	{
		RecordingSession session = SessionManager.createSession();
		for (String clip : screenClips)
			record(clip, null);
		session.close();
		await(session::isClosed);
		return session;
	}

	@Test
	public void recordRegistersEachPart() throws Exception
	{
		RecordingSession first = SessionManager.createSession();
		// The first session is left recording: the expected events show that creating the second
		// session stops it before the second opens.
		first.startRecording();
		RecordingSession session = SessionManager.createSession();
		// record works on the active session, which is now the second one.
		record("clip_a.mp4", "mic_a.m4a");
		record("clip_b.mp4", null);
		String dir = session.getDirectory();
		assertSame(session, SessionManager.getCurrentSession());
		assertEquals(Arrays.asList(dir + "/screen-0.mp4", dir + "/screen-1.mp4"), session.getFiles(MediaType.SCREEN));
		assertEquals(Arrays.asList(dir + "/microphone-0.m4a"), session.getFiles(MediaType.MICROPHONE));
		String a = first.getId(), b = session.getId();
		// The second session recorded twice, so its started/stopped pair appears twice.
		assertEquals(Arrays.asList("open:" + a, "started:" + a, "stopped:" + a, "open:" + b,
				"started:" + b, "stopped:" + b, "started:" + b, "stopped:" + b), events.heard);
	}

	@Test
	public void closeMergesEachTypeAndTellsTheGame() throws Exception
	{
		Events game = new Events();
		// The game's listener is registered through initialize, and the SDK status stays DISABLED,
		// yet the close event still reaches it below.
		Galvera.initialize(activity, game);
		assertEquals(SdkStatus.DISABLED, GalveraState.sdkStatus);
		RecordingSession session = SessionManager.createSession();
		record("clip_a.mp4", "mic_a.m4a");
		record("clip_b.mp4", "mic_a.m4a");
		session.close();
		// close only starts the merge; the session is not closed until the background work
		// finishes.
		assertFalse(session.isClosed());
		await(session::isClosed);
		String screen = session.getDirectory() + "/screen-merged.mp4";
		String mic = session.getDirectory() + "/microphone-merged.m4a";
		// After the merge each type lists only its merged file, in place of the numbered parts.
		assertEquals(Arrays.asList(screen), session.getFiles(MediaType.SCREEN));
		assertEquals(Arrays.asList(mic), session.getFiles(MediaType.MICROPHONE));
		// clip_a is 12.5 s long (see the last test), so the merged 15.5 s means clip_b adds 3 s.
		assertEquals(15.5, duration(screen, "vide"), 0.001);
		// The same microphone clip was recorded twice, so the merge must be exactly twice its
		// length.
		assertEquals(2 * duration(clip("mic_a.m4a"), "soun"), duration(mic, "soun"), 0.001);
		assertTrue(game.heard.contains("close:" + session.getId()));
		assertTrue(events.heard.contains("close:" + session.getId()));
		// A closed session stays the active one.
		assertSame(session, SessionManager.getActiveSession());
	}

	@Test
	public void closeSkipsAPartThatIsNoVideoAndATypeWithNothingToMerge() throws Exception
	{
		RecordingSession session = SessionManager.createSession();
		record("clip_a.mp4", null);
		session.startRecording();
		// The middle part's screen file holds text rather than video, and its microphone file is
		// empty.
		FileCache.writeFile(SessionManager.getFilePath(MediaType.SCREEN), "no video here");
		FileCache.writeFile(SessionManager.getFilePath(MediaType.MICROPHONE), "");
		session.stopRecording();
		record("clip_b.mp4", null);
		session.close();
		await(session::isClosed);
		// The merge still comes to 15.5 s, clip_a plus clip_b, so the unreadable middle part is
		// left out.
		assertEquals(15.5, duration(session.getFiles(MediaType.SCREEN).get(0), "vide"), 0.001);
		// The empty microphone file is the only file of its type, so it keeps its part name and no
		// merged file replaces it; the failure is logged, as the next line checks.
		assertEquals(Arrays.asList(session.getDirectory() + "/microphone-0.m4a"), session.getFiles(MediaType.MICROPHONE));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Could not save MICROPHONE")));
	}

	/** Hears a trim's outcome: the path, or "failed". */
	static final class Trim implements TrimListener
	{
		/**
		 * Stays null until one of the two callbacks fires, which is what trim waits on.
		 */
		String result;
		public void onTrimFailed() { result = "failed"; }
		public void onTrimSucceeded(String path) { result = path; }
	}

	private static String trim(RecordingSession session, double start, double end) throws Exception
	{
		Trim trim = new Trim();
		// Cuts the session's SCREEN file into a SCREEN_TRIMMED file and reports through the
		// listener.
		new VideoTrimTask(session, MediaType.SCREEN, MediaType.SCREEN_TRIMMED, start, end, trim).execute();
		await(() -> trim.result != null);
		return trim.result;
	}

	@Test
	public void trimCutsTheMergedVideoOnSyncSamples() throws Exception
	{
		RecordingSession session = closed("clip_a.mp4", "clip_b.mp4");
		String path = session.getDirectory() + "/screen-trimmed.mp4";
		// The merged clip is 15.5 s; 2.3 to 6.6 s is asked for.
		assertEquals(path, trim(session, 2.3, 6.6));
		// 4.3 s were requested but 5.0 s come out, because the cut points move to sync samples.
		assertEquals(5.0, duration(path, "vide"), 0.001);
		assertEquals(Arrays.asList(path), session.getFiles(MediaType.SCREEN_TRIMMED));
	}

	@Test
	public void trimFailsOnABadRangeOrNoSource() throws Exception
	{
		RecordingSession session = closed("clip_a.mp4");
		// End before start, a negative start and the 0.2 to 0.4 s span each fail, as does a
		// session closed with no recorded clips.
		assertEquals("failed", trim(session, 5, 4));
		assertEquals("failed", trim(session, -1, 4));
		assertEquals("failed", trim(session, 0.2, 0.4));
		assertEquals("failed", trim(closed(), 0, 4));
	}

	@Test
	public void loadSessionsReadsFoldersBackAndRemovesInvalidOnes() throws Exception
	{
		String root = SessionManager.sessionsDirectory();
		// Folder names are session ids; "abc" is not numeric and "3000" is left empty.
		for (String dir : new String[] { "2000", "1000", "3000", "abc" })
			new File(root + "/" + dir).mkdirs();
		put("clip_a.mp4", root + "/2000/screen-merged.mp4");
		// An empty thumbnail file is enough to be listed under THUMBNAIL.
		FileCache.writeFile(root + "/2000/thumb.jpg", "");
		put("clip_a.mp4", root + "/1000/screen-0.mp4");
		put("clip_b.mp4", root + "/1000/screen-1.mp4");
		put("clip_a.mp4", root + "/abc/screen-0.mp4");
		SessionManager.loadSessions();
		List sessions = SessionManager.getSortedSessions();
		// Only 1000 and 2000 survive, sorted by id with the lower one first.
		assertEquals(2, sessions.size());
		RecordingSession older = (RecordingSession)sessions.get(0), newer = (RecordingSession)sessions.get(1);
		assertEquals("1000", older.getId());
		assertSame(newer, SessionManager.getSession("2000"));
		assertEquals(Arrays.asList(root + "/1000/screen-0.mp4", root + "/1000/screen-1.mp4"), older.getFiles(MediaType.SCREEN));
		assertEquals(Arrays.asList(root + "/2000/screen-merged.mp4"), newer.getFiles(MediaType.SCREEN));
		assertEquals(Arrays.asList(root + "/2000/thumb.jpg"), newer.getFiles(MediaType.THUMBNAIL));
		// The empty folder and the non-numeric one are deleted from disk, not just skipped.
		assertFalse(new File(root + "/3000").exists());
		assertFalse(new File(root + "/abc").exists());
	}

	@Test
	public void cleanRemovesTheFolderAndTheRegistryDropsIt() throws Exception
	{
		RecordingSession session = closed("clip_b.mp4");
		// After close there is no current session, but the closed session is still the active one.
		assertNull(SessionManager.getCurrentSession());
		assertSame(session, SessionManager.getActiveSession());
		session.clean();
		assertFalse(new File(session.getDirectory()).exists());
		assertNull(SessionManager.getSession(session.getId()));
		assertTrue(events.heard.contains("clean:" + session.getId()));
	}

	@Test
	public void cleanDropsASessionReadBack() throws Exception
	{
		String dir = SessionManager.sessionsDirectory() + "/1000";
		new File(dir).mkdirs();
		put("clip_b.mp4", dir + "/screen-merged.mp4");
		SessionManager.loadSessions();
		// A session rebuilt by loadSessions can be cleaned and unregistered the same way.
		SessionManager.getSession("1000").clean();
		assertNull(SessionManager.getSession("1000"));
	}

	@Test
	public void isoFileReadsAClipAndMediaTypesNameFiles() throws Exception
	{
		IsoFile file = new IsoFile(new FileDataSourceImpl(new File(clip("clip_a.mp4"))));
		// The clip has two tracks; duration picks between them by handler.
		assertEquals(2, file.getMovieBox().getBoxes(TrackBox.class).size());
		assertEquals(12.5, duration(clip("clip_a.mp4"), "vide"), 0.001);
		// Part files are named from the type, the index and the extension; merged and thumbnail
		// files use fixed names.
		assertEquals("screen-3.mp4", MediaType.SCREEN.getIndexedName(3));
		assertEquals("microphone-merged.m4a", MediaType.MICROPHONE.getMergedName());
		assertEquals("thumb.jpg", MediaType.THUMBNAIL.getFileName());
	}
}
