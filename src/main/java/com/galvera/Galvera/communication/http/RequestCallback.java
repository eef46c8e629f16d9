package com.galvera.Galvera.communication.http;

/**
 * Callback interface used when requesting list data
 * 
 */
public interface RequestCallback extends HttpCallback {
}
