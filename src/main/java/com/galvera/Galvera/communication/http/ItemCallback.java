package com.galvera.Galvera.communication.http;

/**
 * 
 * Callback interface used for items retrieved as byte streams
 * 
 */
public interface ItemCallback extends HttpCallback {
}
