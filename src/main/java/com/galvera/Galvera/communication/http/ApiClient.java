package com.galvera.Galvera.communication.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import com.galvera.Galvera.session.AccountManager;
import com.galvera.Galvera.settings.ConfigValidator;
import com.galvera.Galvera.settings.GalveraConfig;

/**
 * Static helpers that build request URLs and queue requests; every request reaches the network
 * through executeRequest.
 */
public final class ApiClient {

  /**
   * Prepares url by adding the client id when not logged in and prepending it with the base url
   * if it's a relative url
   * 
   * @param url
   * @return Full url
   */
  public static String buildFullUrl(final String url) {
    String fullUrl = url;
    // client_id is added only for anonymous calls; logged-in requests get a Bearer header in
    // RequestRunnable instead. It is appended before the base URL is joined, so a relative path
    // carries it along.
    if (!AccountManager.isLoggedIn() && ConfigValidator.clientId != null) {
      fullUrl = appendQueryParam(fullUrl, "client_id", ConfigValidator.clientId);
    }
    // Anything not starting with "http" counts as relative, e.g. "videos?x=1" becomes the
    // configured API URL plus "/videos?x=1&client_id=...".
    if (fullUrl.indexOf("http") != 0) {
      fullUrl = joinUrl(GalveraConfig.getUrl("kGalveraAPIURLKey"), fullUrl);
    }
    return fullUrl;
  }

  /**
   * Joins a base url and a path with exactly one slash between them
   * 
   * @param baseUrl
   * @param path
   * @return Joined url
   */
  public static String joinUrl(final String baseUrl, final String path) {
    // Gives exactly one slash in the usual cases: joinUrl("a/", "/b") and joinUrl("a", "b") both
    // give "a/b". Only one leading slash is removed, so joinUrl("a", "//b") gives "a//b".
    String trimmedPath = path.indexOf("/") == 0 ? path.substring(1) : path;
    return (!baseUrl.endsWith("/") ? baseUrl + "/" : baseUrl) + trimmedPath;
  }

  /**
   * Appends query param with right separator to url
   * 
   * @param url
   * @param paramName
   * @param paramValue
   * @return Full url with query param
   */
  public static String appendQueryParam(final String url, final String paramName,
          final String paramValue) {
    final String questionMark = "?";
    final String ampersand = "&";
    final String hash = "#";
    int qpos = url.indexOf(questionMark.charAt(0));
    int hpos = url.indexOf(hash.charAt(0));
    // Uses '&' once the URL already contains a '?', otherwise '?'.
    char prefix = (qpos != -1) ? ampersand.charAt(0) : questionMark.charAt(0);
    String retUrl = url;
    // Name and value are UTF-8 form-encoded, so a space becomes "+"; a null name or value throws
    // from the encoder.
    String param = prefix + urlEncode(paramName) + "=" + urlEncode(paramValue);

    // The param goes in before any fragment so it stays in the query: "p?x=1#f" with ("k", "v")
    // gives "p?x=1&k=v#f".
    if (hpos == -1) {
      retUrl = url + param;
    } else {
      retUrl = url.substring(0, hpos) + param + url.substring(hpos);
    }
    return retUrl;
  }

  /**
   * Appends query params with right separator to url
   * 
   * @param url
   * @param params
   * @return Full url with query params
   */
  public static String appendQueryParams(final String url, final HashMap params) {
    String retUrl = url;
    // HashMap iteration order is unspecified, so the order of appended params can differ between
    // calls. Each value must be a String or the cast throws.
    Iterator<String> keys = params.keySet().iterator();
    while (keys.hasNext()) {
      String key = keys.next();
      String value = (String) params.get(key);
      retUrl = appendQueryParam(retUrl, key, value);
    }

    return retUrl;
  }

  /**
   * Returns the body of the response as a string. Will be empty if there is no content and null
   * if reading fails.
   * 
   * @param response
   *            The response to read from.
   * @return The body of the response.
   */
  public static String readResponseBody(final HttpResponse response) {
    String body = null;
    StringBuilder builder = new StringBuilder();
    BufferedReader reader = null;
    InputStream content;
    try {
      // A null response or entity, or an entity without a stream, yields "" rather than null; null
      // is kept for read failures only.
      if (response != null && response.getEntity() != null) {
        content = response.getEntity().getContent();
        if (content == null) {
          return "";
        }
        // Decoded as UTF-8 whatever charset the response declares.
        reader = new BufferedReader(new InputStreamReader(content, "UTF-8"));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
          // Every line, the last included, gets '\n', so "a\r\nb" comes back as "a\nb\n".
          builder.append(line).append('\n');
        }
        body = builder.toString();
      } else {
        return "";
      }
    } catch (IllegalStateException ise) {
      // body stays null
    } catch (IOException ioe) {
      // body stays null
    } finally {
      // Closing the reader closes the entity stream too; a failure to close does not change the
      // returned body.
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          // NOP
        }
      }
    }

    return body;
  }

  /**
   * Creates a request with specified method and url
   * 
   * @param method
   * @param url
   * @return Http request or null
   */
  public static HttpUriRequest createRequest(final HttpMethod method, final String url) {
    HttpUriRequest request = null;
    String fullUrl = buildFullUrl(url);

    switch (method) {
      case GET:
        request = new HttpGet(fullUrl);
        break;

      case POST:
        request = new HttpPost(fullUrl);
        break;

      case PUT:
        request = new HttpPut(fullUrl);
        break;

      case DELETE:
        request = new HttpDelete(fullUrl);
        break;

      // No current HttpMethod constant reaches this; a null request makes sendRequest report an
      // error.
      default:
        break;
    }
    return request;
  }

  /**
   * Creates a request with the given entity and executes it, reporting to the supplied callback
   * 
   * @param method
   * @param url
   * @param entity
   * @param callback
   */
  public static void sendRequest(final HttpMethod method, final String url, final HttpEntity entity,
          final HttpCallback callback) {
    HttpUriRequest request = createRequest(method, url);
    if (request != null) {
      // HttpGet and HttpDelete cannot carry a body, so for GET and DELETE the entity is dropped
      // without notice.
      if (request instanceof HttpEntityEnclosingRequest && entity != null) {
        ((HttpEntityEnclosingRequest) request).setEntity(entity);
      }
      executeRequest(request, callback);
    } else {
      // This error is delivered synchronously on the calling thread, unlike results, which arrive
      // through the AsyncTask.
      callback.onError(new Exception("Could not create http request"));
    }
  }

  /**
   * Sends a json request
   * 
   * @param method
   * @param url
   * @param json
   * @param callback
   */
  public static void sendJsonRequest(final HttpMethod method, final String url,
          final JSONObject json, final HttpCallback callback) {
    try {
      StringEntity entity = new StringEntity(json.toString(), "UTF-8");
      // Replaces the text/plain type that the StringEntity constructor sets.
      entity.setContentType("application/json");
      sendRequest(method, url, entity, callback);
    } catch (UnsupportedCharsetException e) {
      callback.onError(e);
    }
  }

  /**
   * Posts the request to the handler, which starts it and returns the result in the supplied
   * callback
   * 
   * @param request
   * @param listener
   */
  public static void executeRequest(final HttpUriRequest request, final HttpCallback listener) {
    // Posted to the main handler because AsyncTask must be started from the UI thread on older
    // Android versions; the request itself runs in the background.
    GalveraConfig.createMainHandler().post(new RequestRunnable(listener, request));
  }

  /**
   * URL encode a value.
   * 
   * @param value
   *            The value to URL encode.
   * @return The encoded value.
   */
  private static String urlEncode(final String value) {
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // The Java platform always supports UTF-8, so this only turns the checked exception into an
      // unchecked one.
      throw new IllegalArgumentException(e);
    }
  }
}
