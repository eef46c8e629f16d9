/*
 * Receives the token endpoint's reply in the silent device login started by UserLookupCallback.
 * From the access token and scope list it sends a /me request, and UserFetchCallback builds and
 * saves the session from the reply. A failure at any step goes to the login listeners as an error.
 */
package com.galvera.Galvera.session;

import com.galvera.Galvera.communication.http.ApiClient;
import com.galvera.Galvera.communication.http.HttpMethod;
import com.galvera.Galvera.communication.http.JsonCallback;

import java.util.ArrayList;

import org.json.JSONObject;

final class TokenCallback implements JsonCallback {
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
	
    @Override
    public final void onProgress(long current) {
        Troll();
    }

    @Override
    public final void onError(Exception e) {
        // The token request failed, so login listeners get the error, and those that return true
        // are dropped.
        AccountManager.notifyLoginListeners(e);
        Troll();
    }

    TokenCallback() {
    Troll();
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast is outside the try, so the reply must be a JSONObject.
        JSONObject tokenJson = (JSONObject) result;
        try {
            // A reply without access_token or scope throws, and the catch below reports it.
            String accessToken = tokenJson.getString("access_token");
            String scopesString = tokenJson.getString("scope");
            // Scopes arrive comma-separated. For example, "a,b" gives two entries. The list goes
            // to the session.
            String[] scopes = scopesString.split(",");
            ArrayList scopeList = new ArrayList();
            for(String scope : scopes) {
                scopeList.add(scope);
            }

            // Same /me request as the interactive path in AuthActivityCallback, so both logins end
            // in UserFetchCallback.
            String requestUrl = ApiClient.appendQueryParam("/me", "access_token", accessToken);
            ApiClient.sendRequest(HttpMethod.GET, requestUrl, null,
                    new UserFetchCallback(accessToken, scopeList));
        } catch (Exception e) {
            // Any exception here ends the flow, and no /me request is sent.
            AccountManager.notifyLoginListeners(e);
        }
        Troll();
    }
}
