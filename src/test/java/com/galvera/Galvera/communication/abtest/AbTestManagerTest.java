/*
 * Tests AbTestManager against the stub server: loading the tests for an identity, returning the
 * server's selection or "control" for unknown tests, posting selections and conversions, mirroring
 * these as /event/abtest events, and retrying failed loads and posts from a timer. The manager
 * keeps its state in static fields, which setUp resets before each test so retry counts and
 * selections do not carry over.
 */
package com.galvera.Galvera.communication.abtest;

import static com.galvera.Galvera.ServerHost.await;
import static com.galvera.Galvera.ServerHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galvera.Galvera.ServerHost;
import com.galvera.server.StubApiServer.Request;

@RunWith(RobolectricTestRunner.class)
public class AbTestManagerTest
{
	/**
	 * Copy-on-write because the load listener may add from a background thread while the test
	 * polls the list.
	 */
	private final List<String> loaded = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception
	{
		ServerHost.start();
		AbTestManager.selections.clear();
		AbTestManager.winners.clear();
		AbTestManager.listeners.clear();
		AbTestManager.loading = false;
		AbTestManager.loadRetries = 0;
		// The listener fires once the tests have loaded, so a non-empty list marks a finished
		// load.
		AbTestManager.addListener(() -> loaded.add("loaded"));
	}

	@Test
	public void selectionsComeFromTheServerAndArePostedOnce() throws Exception
	{
		server.addAbTest("color", "blue", null);
		server.addAbTest("size", "big", "big");
		AbTestManager.initialize("me");
		await(() -> !loaded.isEmpty());
		Request load = server.requestsTo("/abtest/tests?").get(0);
		assertEquals("me", load.param("identity"));
		assertEquals("android", load.param("platform"));
		assertEquals("true", load.param("sandbox"));

		assertEquals("blue", AbTestManager.getSelection("color"));
		// Asking twice still leads to a single selection post, as the wait below checks.
		assertEquals("blue", AbTestManager.getSelection("color"));
		assertEquals("big", AbTestManager.getSelection("size"));
		// A test the server did not return falls back to "control".
		assertEquals("control", AbTestManager.getSelection("shape"));
		AbTestManager.trackConversion("color");
		AbTestManager.trackConversion("size");
		// Only color's selection and conversion reach the server; size, added with a third value,
		// posts neither. The three events are the load, the selection and the conversion.
		await(() -> server.requestsTo("/event/abtest").size() == 3 && server.requestsTo("/conversions").size() == 1
				&& server.requestsTo("/selections").size() == 1);
		Request selection = server.requestsTo("/abtest/tests/color/selections").get(0);
		assertEquals("blue", selection.param("selection"));
		assertEquals("me", selection.param("identity"));
		assertEquals(1, server.requestsTo("/abtest/tests/color/conversions").size());
		List<String> events = new ArrayList<>();
		for (Request event : server.requestsTo("/event/abtest")) {
			events.add(new JSONObject(event.body()).getJSONArray("events").getJSONObject(0).getString("eventType"));
		}
		// Sorted because the posts can arrive in any order.
		Collections.sort(events);
		assertEquals(List.of("conversion", "loadTests", "selection"), events);
	}

	@Test
	public void aFailedLoadIsRetriedByItsTimer() throws Exception
	{
		server.failNextAbTestLoads(1);
		server.addAbTest("tint", "red", null);
		AbTestManager.initialize("me");
		// After the one failed load the retry count is 1 and the listener has not fired yet.
		await(() -> AbTestManager.loadRetries == 1);
		assertTrue(loaded.isEmpty());
		await(() -> !loaded.isEmpty());
		assertEquals(2, server.requestsTo("/abtest/tests?").size());
		assertEquals("red", AbTestManager.getSelection("tint"));
		// A successful retry resets the count to 0.
		assertEquals(0, AbTestManager.loadRetries);
	}

	@Test
	public void afterGivingUpALaterLoadStartsAgain() throws Exception
	{
		// With the count preset to 5, the single failed load is not retried and loading simply
		// stops.
		AbTestManager.loadRetries = 5;
		server.failNextAbTestLoads(1);
		server.addAbTest("tint", "red", null);
		AbTestManager.initialize("me");
		await(() -> !AbTestManager.isLoading());
		assertTrue(loaded.isEmpty());
		// A fresh initialize starts loading again despite the earlier give-up.
		AbTestManager.initialize("me");
		await(() -> !loaded.isEmpty());
		assertEquals("red", AbTestManager.getSelection("tint"));
	}

	@Test
	public void failedPostsAreRetriedOnOneTimerThread() throws Exception
	{
		server.addAbTest("shade", "blue", null);
		AbTestManager.initialize("me");
		await(() -> !loaded.isEmpty());
		// The next two posts fail, so both the selection and the conversion have to be retried.
		server.failNextAbTestPosts(2);
		AbTestManager.getSelection("shade");
		AbTestManager.trackConversion("shade");
		Set<String> timers = new HashSet<>();
		await(() -> {
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getName().startsWith("Timer-")) {
					timers.add(thread.getName());
				}
			}
			// Two failures plus two successful retries make four requests under the test's path;
			// meanwhile every java.util.Timer thread, default-named "Timer-" plus a number, is
			// collected.
			return server.requestsTo("/abtest/tests/shade/").size() == 4;
		});
		// All retries share a single timer thread.
		assertEquals(1, timers.size());
	}
}
