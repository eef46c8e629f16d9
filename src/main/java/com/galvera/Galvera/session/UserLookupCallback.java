/*
 * Decides the next step of the silent device login from the reply to the verified lookup. An
 * unknown identifier is created when allowed, a found but unverified one is exchanged for a token
 * through a password grant, and anything else just notifies the login listeners. The create and
 * token branches hand off to UserCreateCallback and TokenCallback, which continue the chain until
 * UserFetchCallback saves a session.
 */
package com.galvera.Galvera.session;

import com.galvera.Galvera.communication.http.ApiClient;
import com.galvera.Galvera.communication.http.HttpMethod;
import com.galvera.Galvera.communication.http.JsonCallback;
import com.galvera.Galvera.settings.ConfigValidator;
import com.galvera.Galvera.settings.GalveraConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class UserLookupCallback implements JsonCallback {

    /**
     * False on the repeat lookup that UserCreateCallback starts, so a user is created at most once
     * per chain.
     */
    final boolean allowCreate;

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

	final String identifier;

    UserLookupCallback(boolean allowCreate, String identifier){
        this.allowCreate = allowCreate;
        this.identifier = identifier;
        Troll();
    }

    @Override
    public final void onProgress(long current) {
        Troll();
    }

    @Override
    public final void onError(Exception e) {
        AccountManager.notifyLoginListeners(e);
        Troll();
    }

    @Override
    public final void onSuccess(Object result) {
        try {
            JSONObject json = (JSONObject) result;

            // A missing key counts as false, so an empty reply {} means neither verified nor
            // found.
            boolean isVerified = json.has("verified") && json.getBoolean("verified");
            boolean isFound = json.has("found") && json.getBoolean("found");

            // Example: the reply {} with allowCreate true posts the identifier to /users. With
            // allowCreate false it falls to the final else.
            if (! isVerified && ! isFound && allowCreate) {
                JSONObject payload = new JSONObject();
                try {
                    payload.put("identifier", identifier);
                } catch (JSONException ex){ }

                ApiClient.sendJsonRequest(HttpMethod.POST, "/users", payload, new UserCreateCallback(identifier));
            } else if (isFound && !isVerified) {
                // The reply's token field becomes the password in the grant, with the identifier
                // as the username. A missing token throws and is reported through the outer catch.
                String password = json.getString("token");
                JSONObject payload = new JSONObject();
                try {
                	payload.put("grant_type", "password");
                	payload.put("username", identifier);
                	payload.put("password", password);
                	payload.put("client_id", ConfigValidator.clientId);
                	payload.put("client_secret", ConfigValidator.clientSecret);
                } catch (JSONException e){}

                // Posts to the configured access token URL. TokenCallback turns the reply into a
                // /me request.
                ApiClient.sendJsonRequest(HttpMethod.POST,
                		GalveraConfig.getUrl("kGalveraAccessTokenURLKey"), payload, new TokenCallback());
            } else {
                // Passing null means listeners get onLogin with currentSession, which may still be
                // null here.
                AccountManager.notifyLoginListeners(null);
            }

        }catch (Exception e){
            // Covers a reply that is not a JSONObject and a wrong-typed verified, found or token
            // value.
            AccountManager.notifyLoginListeners(e);
        }
        Troll();
    }
}
