package com.galvera.Galvera.communication.http;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galvera.Galvera.device.GalveraLog;

/**
 * This async task executes an http request in background and implements callbacks on the main
 * thread. Depending on the listener's interface, the result is delivered as a different type
 * (HttpResponse object, String, JSONObject, JSONArray, InputStream)
 * 
 */
final class HttpTask extends AsyncTask {
  /**
   * Kept as a field so the finally block in doRequest can still read an error body after an
   * exception.
   */
  private HttpResponse response = null;
  /**
   * An entity stream can be read once; after the first readBody call, later calls return null.
   */
  private boolean bodyRead = false;
  private Exception error;
  private HttpCallback listener;

  public HttpTask(final HttpCallback listener) {
    this.listener = listener;
  }

  /**
   * Executes the request in the background and returns the result
   */
  private Object doRequest(final HttpUriRequest... request) {
    Object result = null;
    // A new client per request, so no connections or cookies are shared between tasks.
    HttpClient client = new DefaultHttpClient();
    try {
      response = client.execute(request[0]);
      int status = response.getStatusLine().getStatusCode();

      // HttpResponseListener receives every status; other listeners fail on non-2xx. Check order
      // decides what a listener implementing several interfaces gets: raw response, then String,
      // JSONObject, JSONArray, InputStream.
      if (isAcceptedType(HttpResponse.class)) {
        result = response;
      } else if (status >= 200 && status < 300) {
        if (isAcceptedType(String.class)) {
          result = readBody(response);
        } else if (isAcceptedType(JSONObject.class)) {
          result = parseJson(response);
        } else if (isAcceptedType(JSONArray.class)) {
          String body = readBody(response);
          if (body != null) {
            // A null body means the read failed, so result stays null; an empty body throws
            // JSONException instead.
            result = new JSONArray(body);
          }
        } else if (isAcceptedType(InputStream.class)) {
          // The stream is left open; reading and closing it fall to the listener.
          result = response.getEntity().getContent();
        }
      } else {
        throw new ClientProtocolException("Unexpected response status: " + status);
      }
    } catch (ClientProtocolException e) {
      error = e;
    } catch (JSONException e) {
      GalveraLog.warning("Could not parse response JSON");
      error = e;
    } catch (IOException e) {
      GalveraLog.error("Received IO Exception: " + e.getMessage());
      error = e;
    } finally {
      // Parse json body if there's been an error
      if (error != null && response != null) {
        try {
          JSONObject responseJson = parseJson(response);
          if (responseJson != null && responseJson.has("error")) {
            error = new Exception(responseJson.getString("error"));
          }
        } catch (JSONException e) {
          // Did our best
        } catch (IOException e) {
          // Did our best
        }
      }
    }

    return result;
  }

  /**
   * Helper method to parse json from response
   * 
   * @param responseToParse
   * @return The parsed object, or null if the body was already read
   * @throws JSONException
   * @throws IOException
   */
  private JSONObject parseJson(final HttpResponse responseToParse) throws JSONException, IOException {
    String body = readBody(responseToParse);
    return body == null ? null : new JSONObject(body);
  }

  /**
   * Returns whether the listener accepts results of the given type
   * 
   * @param outputType
   *            The type of the callback data to accept
   * @return is accepted
   */
  private boolean isAcceptedType(final Class outputType) {
    // Maps each result type to the listener interface that receives it; an unmapped type is never
    // accepted.
    return outputType == String.class ?
      listener instanceof MessageSource :
      outputType == JSONObject.class ?
        listener instanceof JsonCallback :
        outputType == JSONArray.class ?
          listener instanceof RequestCallback :
          outputType == InputStream.class ?
            listener instanceof ItemCallback :
            outputType == Bitmap.class ? listener instanceof BitmapListener : outputType == HttpResponse.class ? listener instanceof HttpResponseListener : false;
  }

  /**
   * Reads response entity as string
   * 
   * @param response
   * @return The body, or null if it was already read
   */
  private String readBody(final HttpResponse response) {
    if (bodyRead == false) {
      bodyRead = true;
      return ApiClient.readResponseBody(response);
    }
    return null;
  }

  @Override
  protected final Object doInBackground(final Object[] params) {
    return doRequest((HttpUriRequest[]) params);
  }

  @Override
  protected final void onCancelled(final Object obj) {
    listener.onError(new Exception("Request was cancelled"));
  }

  @Override
  protected final void onPostExecute(final Object obj) {
    // A recorded error wins over any result, including a raw HttpResponse.
    if (error != null) {
      listener.onError(error);
    } else if (obj instanceof HttpResponse && isAcceptedType(HttpResponse.class)
            || obj instanceof InputStream && isAcceptedType(InputStream.class)
            || obj != null && isAcceptedType(obj.getClass())) {
      listener.onSuccess(obj);
    } else {
      // Also reached by a null result without an error, e.g. after a failed body read or for a
      // listener of none of these types.
      listener.onError(new Exception("Listener doesn't match result format"));
    }
  }
}
