package com.galvera.Galvera.communication.http;

/**
 * 
 * Callback interface used when the raw http response is wanted
 * 
 */
public interface HttpResponseListener extends HttpCallback {
}
