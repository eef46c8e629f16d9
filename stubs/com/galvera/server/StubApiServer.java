// Stand-in for the game's API server (not rebuilt here): a small HTTP server on 127.0.0.1 that
// answers what the SDK asks, for tests and the README example.
package com.galvera.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Routes by the end of the path, so any base path the SDK joins in front is ignored. State lives in
 * memory and every handler runs under the server's lock.
 */
public final class StubApiServer
{
	/** One request as it reached the server; uri is the raw path and query, e.g. "/verified?identifier=a&client_id=x". */
	public record Request(String method, String uri, String authorization, String contentType, String body)
	{
		/** A query parameter, else a form field or JSON string field of the body; null if absent. */
		public String param(String name)
		{
			int q = uri.indexOf('?');
			String value = q < 0 ? null : formValue(uri.substring(q + 1), name);
			if (value == null) {
				value = body.trim().startsWith("{") ? jsonValue(body, name) : formValue(body, name);
			}
			return value;
		}

		@Override
		public String toString()
		{
			return method + " " + uri + (body.length() > 0 ? " " + body : "");
		}
	}

	private static final class User
	{
		int id;
		String identifier;
		String password;
		String createdAt;
		boolean verified;
		Set<Integer> likes = new LinkedHashSet<>();
	}

	private record ServedFile(byte[] data, String mimeType)
	{
	}

	private record Answer(int status, byte[] body, String contentType)
	{
	}

	private static final Pattern LIKE = Pattern.compile(".*/me/likes/(\\d+)");
	private static final Pattern ABTEST_POST = Pattern.compile(".*/abtest/tests/([^/]+)/(selections|conversions)");
	private static final Pattern RELATED = Pattern.compile(".*/videos/(\\d+)/related");

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final SecureRandom random = new SecureRandom();
	private final List<Request> requests = new ArrayList<>();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, User> accessTokens = new LinkedHashMap<>();
	private final Map<String, List<String>> connections = new LinkedHashMap<>();
	private final Map<String, String> abTests = new LinkedHashMap<>();
	private final Map<String, ServedFile> files = new LinkedHashMap<>();
	private final Map<Integer, String> videos = new LinkedHashMap<>();
	private int nextUserId = 100;
	private int abTestFailures;
	private int abTestPostFailures;
	private int likeFailures;

	private StubApiServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
	}

	public static StubApiServer start() throws IOException
	{
		StubApiServer stub = new StubApiServer();
		stub.server.start();
		return stub;
	}

	public void stop()
	{
		server.stop(0);
		executor.shutdownNow();
	}

	/** "http://127.0.0.1:PORT/" */
	public String baseUrl()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Sets the system properties GalveraConfig.getUrl reads before its own table. */
	public void pointSdkAtMe()
	{
		String base = baseUrl();
		String bare = base.substring(0, base.length() - 1);
		System.setProperty("kGalveraAPIURLKey", base);
		System.setProperty("kGalveraAppAPIURLKey", base);
		System.setProperty("kGalveraAccessTokenURLKey", base + "oauth/access_token");
		System.setProperty("kGalveraAnalyticsBaseWebUrlKey", bare);
		System.setProperty("kGalveraBaseWebUrlKey", bare);
		System.setProperty("kGalveraAuthURLKey", base + "newconnect");
		System.setProperty("kGalveraSocnetURLKey", base + "auth/connect");
	}

	public List<Request> requests()
	{
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	/** The requests whose path and query contain pathPart, in arrival order. */
	public List<Request> requestsTo(String pathPart)
	{
		return requests().stream().filter(request -> request.uri().contains(pathPart)).collect(Collectors.toList());
	}

	/** userOrToken is a user's identifier or one of its access tokens; the user need not exist yet. */
	public synchronized void addConnection(String userOrToken, String service)
	{
		User user = accessTokens.get(userOrToken);
		connections.computeIfAbsent(user != null ? user.identifier : userOrToken, key -> new ArrayList<>())
				.add("{\"service\":" + quote(service) + "}");
	}

	/** winner null or "" means the test is still running. */
	public synchronized void addAbTest(String id, String selection, String winner)
	{
		abTests.put(id, "{\"id\":" + quote(id) + ",\"selection\":" + quote(selection) + ",\"winner\":" + quote(winner == null ? "" : winner) + "}");
	}

	public synchronized void failNextAbTestLoads(int n)
	{
		abTestFailures = n;
	}

	public synchronized void failNextAbTestPosts(int n)
	{
		abTestPostFailures = n;
	}

	public synchronized void failNextLikes(int n)
	{
		likeFailures = n;
	}

	/** Served at baseUrl() + "files/" + name and listed in the prefetch manifest. */
	public synchronized void serveFile(String name, byte[] data, String mimeType)
	{
		files.put(name, new ServedFile(data.clone(), mimeType));
	}

	/** videoJson is one video object as Video reads it; its top-level "id" keys it. */
	public synchronized void addVideo(String videoJson)
	{
		videos.put(topLevelId(videoJson), videoJson);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		Answer answer;
		try {
			Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
					exchange.getRequestHeaders().getFirst("Authorization"),
					exchange.getRequestHeaders().getFirst("Content-Type"),
					new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			answer = route(request, exchange.getRequestURI().getPath());
		} catch (RuntimeException e) {
			answer = error(500, String.valueOf(e));
		}
		// HEAD (FileDownloadTask asks it of a cached file) answers as GET, without the body.
		boolean head = exchange.getRequestMethod().equals("HEAD");
		exchange.getResponseHeaders().set("Content-Type", answer.contentType());
		exchange.sendResponseHeaders(answer.status(), head || answer.body().length == 0 ? -1 : answer.body().length);
		OutputStream out = exchange.getResponseBody();
		if (!head) {
			out.write(answer.body());
		}
		out.close();
	}

	private synchronized Answer route(Request request, String path)
	{
		// Recorded under the lock that answers it, so a failure set once a request is seen holds for the next.
		synchronized (requests) {
			requests.add(request);
		}
		String method = request.method().equals("HEAD") ? "GET" : request.method();
		Matcher matcher;
		if (method.equals("POST") && path.contains("/event/")) {
			return json(200, "{\"received\":" + requestsTo("/event/").size() + "}");
		}
		if (method.equals("GET") && path.endsWith("/verified")) {
			String identifier = request.param("identifier");
			if (identifier == null) {
				return error(400, "identifier missing");
			}
			User user = users.get(identifier);
			return json(200, "{\"verified\":" + (user != null && user.verified) + ",\"found\":" + (user != null)
					+ ",\"token\":" + quote(user == null ? null : user.password) + "}");
		}
		if (method.equals("POST") && path.endsWith("/users")) {
			String identifier = request.param("identifier");
			if (identifier == null) {
				return error(400, "identifier missing");
			}
			if (users.containsKey(identifier)) {
				return error(409, "user exists");
			}
			User user = new User();
			user.id = nextUserId++;
			user.identifier = identifier;
			user.password = randomToken();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			user.createdAt = format.format(new Date());
			users.put(identifier, user);
			return json(201, userJson(user));
		}
		if (method.equals("POST") && path.endsWith("/access_token")) {
			User user = users.get(String.valueOf(request.param("username")));
			if (!"password".equals(request.param("grant_type")) || request.param("client_id") == null) {
				return error(401, "invalid_client");
			}
			if (user == null || !user.password.equals(request.param("password"))) {
				return error(401, "invalid_grant");
			}
			String token = randomToken();
			accessTokens.put(token, user);
			return json(200, "{\"access_token\":" + quote(token) + ",\"scope\":\"basic,likes\"}");
		}
		if (method.equals("GET") && (path.endsWith("/me") || path.endsWith("/me/connections"))) {
			User user = authorizedUser(request);
			if (user == null) {
				return error(401, "invalid_token");
			}
			if (path.endsWith("/me")) {
				return json(200, userJson(user));
			}
			return json(200, "[" + String.join(",", connections.getOrDefault(user.identifier, List.of())) + "]");
		}
		if ((method.equals("PUT") || method.equals("DELETE")) && (matcher = LIKE.matcher(path)).matches()) {
			User user = authorizedUser(request);
			if (user == null) {
				return error(401, "invalid_token");
			}
			if (likeFailures > 0) {
				likeFailures--;
				return error(500, "like failed");
			}
			Integer videoId = Integer.valueOf(matcher.group(1));
			if (method.equals("PUT")) {
				user.likes.add(videoId);
			} else {
				user.likes.remove(videoId);
			}
			long count = users.values().stream().filter(other -> other.likes.contains(videoId)).count();
			return json(200, "{\"video_id\":" + videoId + ",\"liked\":" + method.equals("PUT") + ",\"likes_count\":" + count + "}");
		}
		if (method.equals("GET") && path.endsWith("/connect/verify/reset")) {
			User user = users.get(String.valueOf(request.param("identifier")));
			if (user != null) {
				user.verified = false;
			}
			return json(200, "{\"identifier\":" + quote(request.param("identifier")) + ",\"found\":" + (user != null) + "}");
		}
		if (method.equals("GET") && path.endsWith("/abtest/tests")) {
			if (abTestFailures > 0) {
				abTestFailures--;
				return error(500, "tests unavailable");
			}
			return json(200, "[" + String.join(",", abTests.values()) + "]");
		}
		if (method.equals("POST") && (matcher = ABTEST_POST.matcher(path)).matches()) {
			if (!abTests.containsKey(matcher.group(1))) {
				return error(404, "unknown test " + matcher.group(1));
			}
			if (abTestPostFailures > 0) {
				abTestPostFailures--;
				return error(500, "post failed");
			}
			int count = requestsTo("/abtest/tests/" + matcher.group(1) + "/" + matcher.group(2)).size();
			return json(200, "{\"test\":" + quote(matcher.group(1)) + ",\"" + matcher.group(2) + "\":" + count + "}");
		}
		if (method.equals("GET") && path.endsWith("/api/prefetch")) {
			String entries = files.entrySet().stream().map(file -> "{\"md5\":" + quote(md5Hex(file.getValue().data()))
					+ ",\"mt\":" + quote(file.getValue().mimeType()) + ",\"f\":" + quote(file.getKey()) + "}").collect(Collectors.joining(","));
			return json(200, "{\"b\":" + quote(baseUrl() + "files/") + ",\"f\":[" + entries + "]}");
		}
		if (method.equals("GET") && (matcher = RELATED.matcher(path)).matches()) {
			// A limit or offset that is not a number ends in the 500 answer of handle.
			int limit = request.param("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(request.param("limit"));
			int offset = request.param("offset") == null ? 0 : Integer.parseInt(request.param("offset"));
			String id = matcher.group(1);
			return json(200, "[" + videos.entrySet().stream().filter(video -> !video.getKey().toString().equals(id))
					.skip(offset).limit(limit).map(Map.Entry::getValue).collect(Collectors.joining(",")) + "]");
		}
		int filesAt = path.indexOf("/files/");
		if (method.equals("GET") && filesAt >= 0 && files.containsKey(path.substring(filesAt + 7))) {
			ServedFile file = files.get(path.substring(filesAt + 7));
			return new Answer(200, file.data(), file.mimeType());
		}
		return error(404, "no route for " + method + " " + path);
	}

	/** The user of the Bearer header, else of the access_token query parameter. */
	private User authorizedUser(Request request)
	{
		String token = request.param("access_token");
		if (request.authorization() != null && request.authorization().startsWith("Bearer ")) {
			token = request.authorization().substring(7).trim();
		}
		return token == null ? null : accessTokens.get(token);
	}

	private String userJson(User user)
	{
		return "{\"id\":" + user.id + ",\"username\":" + quote("user" + user.id) + ",\"created_at\":" + quote(user.createdAt)
				+ ",\"verified\":" + user.verified + ",\"followings_count\":0,\"followers_count\":0,\"games_count\":0"
				+ ",\"video_count\":0,\"video_likes_count\":" + user.likes.size() + ",\"uri\":" + quote("/users/" + user.id) + "}";
	}

	private String randomToken()
	{
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		return HexFormat.of().formatHex(bytes);
	}

	private static Answer json(int status, String body)
	{
		return new Answer(status, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	private static Answer error(int status, String message)
	{
		return json(status, "{\"error\":" + quote(message) + "}");
	}

	private static String quote(String value)
	{
		if (value == null) {
			return "null";
		}
		// Enough for the identifiers, tokens, names and messages this server writes.
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}

	/** The string value of "name":"..." anywhere in a JSON text; enough for the flat bodies the SDK sends. */
	private static String jsonValue(String json, String name)
	{
		Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		if (!m.find()) {
			return null;
		}
		// org.json writes "/" as "\/"; identifiers, tokens and ids need no other unescaping.
		return m.group(1).replace("\\/", "/").replace("\\\"", "\"").replace("\\\\", "\\");
	}

	private static String formValue(String form, String name)
	{
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	/** The numeric "id" at the outer level of a JSON object, skipping nested objects such as "user". */
	private static int topLevelId(String json)
	{
		int depth = 0;
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			if (c == '"') {
				int end = i + 1;
				while (json.charAt(end) != '"') {
					end += json.charAt(end) == '\\' ? 2 : 1;
				}
				if (depth == 1 && json.substring(i, end + 1).equals("\"id\"")) {
					Matcher m = Pattern.compile("\\s*:\\s*(-?\\d+)").matcher(json).region(end + 1, json.length());
					if (m.lookingAt()) {
						return Integer.parseInt(m.group(1));
					}
				}
				i = end;
			} else if (c == '{' || c == '[') {
				depth++;
			} else if (c == '}' || c == ']') {
				depth--;
			}
		}
		throw new IllegalArgumentException("video JSON has no top-level numeric \"id\"");
	}

	private static String md5Hex(byte[] data)
	{
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
