/*
 * Runs when posted to a handler: makes an HttpTask for the listener, adds a bearer header while a
 * session is active, wraps any request body so uploads report written bytes to the same listener,
 * then starts the task; all changes happen before execution because the task sends the request on
 * a background thread.
 */
package com.galvera.Galvera.communication.http;

import android.os.AsyncTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;

import com.galvera.Galvera.session.AccountManager;

/**
 * 
 * Adds the auth header and progress reporting to a request, then executes it in an HttpTask
 * 
 */
final class RequestRunnable implements Runnable {
  final HttpUriRequest request;
  final HttpCallback listener;

  RequestRunnable(final HttpCallback listener, final HttpUriRequest request) {
    this.listener = listener;
    this.request = request;
  }

  @Override
  public final void run() {
    HttpTask task = new HttpTask(listener);

    // Add auth header if we have an active session
    if (AccountManager.isLoggedIn()) {
      // The token is read when run executes, not when the request was created.
      request.setHeader("Authorization", "Bearer " + AccountManager.getCurrentSession().accessToken);
    }

    if (request instanceof HttpEntityEnclosingRequest) {
      HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
      if (entity != null) {
        ((HttpEntityEnclosingRequest) request).setEntity(new ProgressEntity(entity, listener));
      }
    }

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
      // The thread pool executor lets several requests run at once.
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new HttpUriRequest[] {request});
    } else {
      task.execute(new HttpUriRequest[] {request});
    }
  }
}
