/*
 * Checks through Robolectric's captured log that every GalveraLog level writes under one tag, with
 * the calling method and line in front of the message. It also checks that the global switch and
 * the per-level switches silence output.
 */
package com.galvera.Galvera.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GalveraLogTest
{
	@Before
	public void setUp()
	{
		// The switches are static, so each test turns all of them back on; otherwise a switch
		// cleared in one test would silence the next.
		GalveraLog.enabled = GalveraLog.infoEnabled = GalveraLog.warningEnabled = GalveraLog.errorEnabled = true;
		// ShadowLog keeps entries between tests unless cleared, which would break the exact counts
		// below.
		ShadowLog.clear();
	}

	@Test
	public void eachLevelWritesTheCallSiteAndMessage()
	{
		// Index 0 of a fresh Throwable's trace is this line, so adding one gives the line of the
		// calls below. All three calls must stay on that one line for the expected prefix to
		// match.
		int line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
		GalveraLog.info("hello"); GalveraLog.warning("careful"); GalveraLog.error("");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Galvera");
		String site = GalveraLogTest.class.getName() + ".eachLevelWritesTheCallSiteAndMessage() (line:" + line + ") :: ";
		assertEquals(3, logs.size());
		assertEquals(Log.INFO, logs.get(0).type);
		assertEquals(site + "hello", logs.get(0).msg);
		assertEquals(Log.WARN, logs.get(1).type);
		assertEquals(site + "careful", logs.get(1).msg);
		assertEquals(Log.ERROR, logs.get(2).type);
		// An empty message is not logged as empty: the entry carries this fixed text in its place.
		assertEquals(site + "DO NOT USE EMPTY MESSAGES, use GalveraDeviceLog.entered() instead", logs.get(2).msg);
	}

	@Test
	public void switchesSilenceTheirLevelOrAll()
	{
		GalveraLog.warningEnabled = false;
		GalveraLog.warning("hidden");
		GalveraLog.info("shown");
		GalveraLog.enabled = false;
		GalveraLog.error("hidden");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Galvera");
		assertEquals(1, logs.size());
		assertTrue(logs.get(0).msg.endsWith(":: shown"));
	}
}
