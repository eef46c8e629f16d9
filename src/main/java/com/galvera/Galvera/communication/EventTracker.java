/*
 * Wraps a single analytics event in its own EventBatch and POSTs the batch as JSON to the
 * analytics base URL joined with the endpoint. The player overloads fill in defaults, adding the
 * event type and either a video id or a session id, before handing off to the endpoint/PropertyBag
 * form. The server's reply is ignored, and any failure is only logged.
 */
package com.galvera.Galvera.communication;

import org.json.JSONObject;

import com.galvera.Galvera.communication.http.ApiClient;
import com.galvera.Galvera.communication.http.HttpMethod;
import com.galvera.Galvera.communication.http.MessageSource;
import com.galvera.Galvera.device.GalveraLog;
import com.galvera.Galvera.model.EventBatch;
import com.galvera.Galvera.model.PropertyBag;
import com.galvera.Galvera.settings.GalveraConfig;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.QualityPlayerView;

/**
 * Sends analytics events, each in a batch of its own, to the analytics server.
 */
public final class EventTracker
{
	public static void track(GalveraGenericVideoPlayerView player, String type)
	{
		// Uses no extra data.
		track(player, type, null);
	}

	public static void track(GalveraGenericVideoPlayerView player, String type, JSONObject data)
	{
		// Player events go to the "event/player" endpoint unless an endpoint is given.
		track(player, type, data, "event/player");
	}

	/**
	 * An event of a player: its type, the video id (QualityPlayerView) or the session id
	 * (GalveraVideoPlayerView), and data's keys.
	 */
	public static void track(GalveraGenericVideoPlayerView player, String type, JSONObject data, String endpoint)
	{
		PropertyBag event = new PropertyBag(data);
		event.put("eventType", type);
		// A QualityPlayerView with no video yet gets no id at all. A player of any other type also
		// gets neither id.
		if (player instanceof QualityPlayerView && ((QualityPlayerView) player).getVideo() != null) {
			event.put("videoId", ((QualityPlayerView) player).getVideo().videoId);
		} else if (player instanceof GalveraVideoPlayerView) {
			event.put("sessionId", ((GalveraVideoPlayerView) player).getSession().getId());
		}
		track(endpoint, event);
	}

	public static void track(String endpoint, PropertyBag event)
	{
		EventBatch batch = new EventBatch(endpoint);
		batch.addEvent(event);
		JSONObject json = batch.toJson();
		// A batch whose JSON is null is dropped without any request being made.
		if (json == null) {
			return;
		}
		String url = ApiClient.joinUrl(GalveraConfig.getUrl("kGalveraAnalyticsBaseWebUrlKey"), endpoint);
		ApiClient.sendJsonRequest(HttpMethod.POST, url, json, new MessageSource() {
			@Override
			public void onSuccess(Object response) {
			}

			@Override
			public void onProgress(long progress) {
			}

			@Override
			public void onError(Exception exception) {
				GalveraLog.warning("Could not send event: " + exception.getMessage());
			}
		});
	}
}
