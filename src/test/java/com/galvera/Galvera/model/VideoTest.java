/*
 * Parses videos and user profiles from server-style JSON and checks the values derived from it.
 * Format URLs are joined to the base URL, only known thumbnail qualities are kept, and nested game
 * and user objects are read. It also checks that the like setters write back to the JSON and tell
 * listeners, when a profile is valid, and that corner names match exactly.
 */
package com.galvera.Galvera.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest
{
	/**
	 * A complete profile, reused as the video's user and the game's owner and altered one field at
	 * a time below.
	 */
	private static final String USER = "{'id':5,'username':'ann','followings_count':0,'followers_count':1,'games_count':0,"
		+ "'video_count':2,'video_likes_count':0,'created_at':'2014-05-06T12:34:56Z'}";

	@Test
	public void videoReadsFormatsThumbnailsGameAndUser() throws Exception
	{
		Video video = new Video(new JSONObject("{'id':7,'base_url':'http://cdn/','user_liked':1,'likes_count':3,"
			+ "'video_files':{'high':'v/h.mp4','hls':'v/x.m3u8','av1':'v/a.mp4'},'thumbnail_files':{'medium':'t/m.jpg','huge':'t/h.jpg'},'metadata':{'level':4},"
			+ "'camera_corner':'TopLeft','game':{'id':9,'play_id':'com.example.game','owner':" + USER + "},'user':" + USER + "}"));
		assertEquals(7, video.videoId);
		// File paths are appended to base_url; a format with no entry gives null.
		assertEquals("http://cdn/v/h.mp4", video.getUrlForFormat(VideoFormat.HIGH));
		assertEquals("http://cdn/v/x.m3u8", video.getUrlForFormat(VideoFormat.HLS));
		assertNull(video.getUrlForFormat(VideoFormat.LOW));
		// Thumbnails keep their relative path, and the 'huge' key is dropped, leaving one entry.
		assertEquals("t/m.jpg", video.thumbnailFiles.get(Quality.MEDIUM));
		assertEquals(1, video.thumbnailFiles.size());
		assertEquals("com.example.game", video.game.playId);
		assertEquals("ann", video.game.owner.username);
		assertEquals("ann", video.user.username);
		// user_liked is the number 1 in the JSON and reads as true.
		assertTrue(video.userLiked);
	}

	@Test
	public void likesSettersUpdateTheJsonAndNotifyListeners() throws Exception
	{
		Video video = new Video(new JSONObject("{'id':7}"));
		final List<String> changed = new ArrayList<String>();
		video.addListener(new ChangeListener() {
			@Override
			public void onFieldsChanged(JsonModel model, String[] fields) {
				changed.add(fields[0]);
			}
		});
		// Each setter fires one change with its JSON key as the first field, in call order.
		video.setLikesCount(4);
		video.setUserLiked(true);
		assertEquals(4, video.getJson().getInt("likes_count"));
		// The boolean is written back to the JSON as 1.
		assertEquals(1, video.getJson().getInt("user_liked"));
		assertArrayEquals(new String[] { "likes_count", "user_liked" }, changed.toArray());
	}

	@Test
	public void userProfileIsValidOnlyWhenComplete() throws Exception
	{
		assertTrue(new UserProfile(new JSONObject(USER)).isValid());
		JSONObject noDate = new JSONObject(USER);
		noDate.put("created_at", "yesterday");
		// A created_at value that is not a date makes the profile invalid.
		assertFalse(new UserProfile(noDate).isValid());
		JSONObject lowId = new JSONObject(USER);
		lowId.put("id", 1);
		// An id of 1 is rejected while 5 passes, so valid ids must lie above some bound higher
		// than 1.
		assertFalse(new UserProfile(lowId).isValid());
	}

	@Test
	public void cornerPositionMatchesServerStrings()
	{
		assertEquals(CornerPosition.BOTTOM_LEFT, CornerPosition.fromValue("BottomLeft"));
		// Only the server's camel-case spelling matches, not the constant's name.
		assertNull(CornerPosition.fromValue("BOTTOM_LEFT"));
	}
}
