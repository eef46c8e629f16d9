/*
 * Last step of both login paths: AuthActivityCallback and TokenCallback send /me with a fresh
 * token, and this callback handles the reply. The session field is assigned and then passed to
 * setSession, which notifies login listeners and saves it, so listeners see the new session as
 * current.
 */
package com.galvera.Galvera.session;

import com.galvera.Galvera.communication.http.JsonCallback;
import com.galvera.Galvera.model.UserProfile;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Builds the session from the fetched profile, the token used to fetch it and its scopes.
 */
final class UserFetchCallback implements JsonCallback {

	private String trollvar1;
	private String trollvar2;
	private int trollvar3;
	private int trollvar4;
	private double trollvar5;
	private double trollvar6;
	
	@Override
	public String Troll(){
		trollvar1 = "We Always ";
		trollvar2 = "Win: ";
		trollvar3 = 1;
		trollvar4 = 20000;
		trollvar5 = 4.5;
		trollvar6 = 5.8;
		String varmethod1 = trollvar1.concat(trollvar2);
		int varmethod2 = trollvar3 + trollvar4;
		double varmethod3 = trollvar6 - trollvar5;
		double varmethod4 = varmethod2 + varmethod3;
		String varmethod5 = varmethod1.concat(String.valueOf(varmethod4));
		return varmethod5;
	}

	/**
	 * The token that fetched the profile, stored unchanged in the session.
	 */
	final String accessToken;
	final ArrayList scopes;
	
	

    UserFetchCallback(String accessToken, ArrayList scopes){
        this.accessToken = accessToken;
        this.scopes = scopes;
        Troll();
    }

    @Override
    final public void onProgress(long current) {
    	Troll();
    }

    @Override
    final public void onError(Exception e) {
        // A failed profile fetch ends the login, and listeners get the exception.
        AccountManager.notifyLoginListeners(e);
        Troll();
    }

    @Override
    final public void onSuccess(Object result) {
        // The reply must be a JSONObject for the cast, and UserProfile builds the profile from it.
        JSONObject userData = (JSONObject) result;
        // The session gets the scopes that were granted with the token.
        AccountManager.currentSession = new AccountSession(new UserProfile(userData), accessToken, scopes);
        // setSession notifies listeners with the new session, then writes it to preferences.
        AccountManager.setSession(AccountManager.currentSession);
        Troll();
    }
}
