/*
 * Tests ApiClient against the stub server: relative URLs are sent to the API with the client id
 * while logged out and a bearer token once logged in, the callback's interface decides how the
 * body is parsed, errors carry the server's text, and uploads report progress.
 */
package com.galvera.Galvera.communication.http;

import static com.galvera.Galvera.ServerHost.await;
import static com.galvera.Galvera.ServerHost.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galvera.Galvera.ServerHost;
import com.galvera.Galvera.session.AccountManager;
import com.galvera.Galvera.session.AccountSession;
import com.galvera.Galvera.session.LoginListener;
import com.galvera.server.StubApiServer.Request;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest
{
	/**
	 * Records whichever callback fires; the fields are volatile because callbacks run on another
	 * thread while the test polls done.
	 */
	static class Got implements HttpCallback
	{
		volatile Object result;
		volatile Exception error;
		volatile long progress;

		public void onSuccess(Object response) { result = response; }
		public void onProgress(long bytes) { progress = bytes; }
		public void onError(Exception exception) { error = exception; }
		boolean done() { return result != null || error != null; }
	}

	/**
	 * Per the casts below, these interfaces yield a JSONObject, a JSONArray, a String and an
	 * InputStream respectively.
	 */
	static class Json extends Got implements JsonCallback {}
	static class Array extends Got implements RequestCallback {}
	static class Text extends Got implements MessageSource {}
	static class Stream extends Got implements ItemCallback {}

	@Before
	public void setUp() throws Exception
	{
		ServerHost.start();
		// Logging out makes each test start anonymous, which the client-id checks depend on.
		AccountManager.logout();
	}

	private static Got get(String url, Got callback) throws Exception
	{
		// The cast picks the entity overload of sendRequest for a body-less GET.
		ApiClient.sendRequest(HttpMethod.GET, url, (HttpEntity) null, callback);
		await(callback::done);
		return callback;
	}

	@Test
	public void requestsGoToTheApiWithClientIdOrTokenAndAnswerByCallbackType() throws Exception
	{
		JSONObject found = (JSONObject) get("verified?identifier=ann", new Json()).result;
		assertFalse(found.getBoolean("found"));
		Request anonymous = server.requestsTo("/verified").get(0);
		// A path without a leading slash still lands under /, and an anonymous request gets
		// client_id appended and no Authorization header.
		assertEquals("/verified?identifier=ann&client_id=client", anonymous.uri());
		assertNull(anonymous.authorization());

		AccountManager.ensureLogin(true, new LoginListener() {
			public boolean onLogin(AccountSession session) { return true; }
			public boolean onError(Exception e) { return true; }
		});
		await(AccountManager::isLoggedIn);
		JSONArray connections = (JSONArray) get("/me/connections", new Array()).result;
		assertEquals(0, connections.length());
		Request withToken = server.requestsTo("/me/connections").get(0);
		assertEquals("/me/connections", withToken.uri());
		// Once logged in, the token goes in the header and no client_id is added.
		assertEquals("Bearer " + AccountManager.getCurrentSession().accessToken, withToken.authorization());
		assertTrue(((String) get("/me", new Text()).result).contains("\"username\":\"user100\""));
		server.serveFile("a.txt", "hello".getBytes(StandardCharsets.UTF_8), "text/plain");
		InputStream stream = (InputStream) get("files/a.txt", new Stream()).result;
		assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), stream.readAllBytes());
	}

	@Test
	public void errorsCarryTheServerTextAndUploadsReportProgress() throws Exception
	{
		// /me without a login fails, and the exception's message is the server's error text.
		assertEquals("invalid_token", get("/me", new Json()).error.getMessage());

		JSONObject body = new JSONObject().put("name", "value");
		Text post = new Text();
		ApiClient.sendJsonRequest(HttpMethod.POST, "event/test", body, post);
		await(post::done);
		assertEquals("{\"received\":1}\n", post.result);
		// Upload progress reaches the byte length of the JSON body that was sent.
		assertEquals(body.toString().length(), post.progress);
	}
}
