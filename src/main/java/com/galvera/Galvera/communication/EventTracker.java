package com.galvera.Galvera.communication;

import org.json.JSONObject;

import com.galvera.Galvera.communication.http.ApiClient;
import com.galvera.Galvera.communication.http.HttpMethod;
import com.galvera.Galvera.communication.http.MessageSource;
import com.galvera.Galvera.device.GalveraLog;
import com.galvera.Galvera.model.EventBatch;
import com.galvera.Galvera.model.PropertyBag;
import com.galvera.Galvera.settings.GalveraConfig;

/**
 * Sends analytics events, each in a batch of its own, to the analytics server.
 */
public final class EventTracker
{
	public static void track(String endpoint, PropertyBag event)
	{
		EventBatch batch = new EventBatch(endpoint);
		batch.addEvent(event);
		JSONObject json = batch.toJson();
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
