/*
 * Tests the share helpers: the email intent copies a StringTuple's recipient, subject, text and cc
 * into the standard send extras, and the activity result handler completes its callback.
 */
package com.galvera.Galvera.communication.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galvera.Galvera.model.StringTuple;

@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
	@Test
	public void emailIntentCarriesTheTuplesFieldsAsAnEmailAppReadsThem()
	{
		// The fields are, in order, recipient, subject, text, cc and bcc; bcc is null here.
		Intent intent = EmailIntentFactory.createEmailIntent(new StringTuple("a@example.com", "Replay", "Look", "c@example.com", null));
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("message/rfc822", intent.getType());
		assertArrayEquals(new String[] { "a@example.com" }, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Replay", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Look", intent.getStringExtra(Intent.EXTRA_TEXT));
		assertArrayEquals(new String[] { "c@example.com" }, intent.getStringArrayExtra(Intent.EXTRA_CC));
		// A null bcc adds no extra at all, not an empty one.
		assertFalse(intent.hasExtra(Intent.EXTRA_BCC));
	}

	@Test
	public void activityResultCompletesTheCallback()
	{
		final AtomicInteger completed = new AtomicInteger();
		new ActivityResultHandler(new ResultCallback() {
			@Override
			public void onComplete() {
				completed.incrementAndGet();
			}
		}).onActivityResult(0, null, null);
		assertEquals(1, completed.get());
	}
}
