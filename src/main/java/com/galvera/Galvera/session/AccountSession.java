/*
 * Holds an access token, the user's profile and the granted scope strings, and converts them to
 * and from a JSON object with keys access_token, user and scopes. The JSON constructor and toJson
 * mirror each other, which is how AccountManager saves a session to preferences and restores it.
 * The public scopesJson field is separate from the private scopes list and is filled in only from
 * outside, by SessionCallback.
 */
package com.galvera.Galvera.session;

import com.galvera.Galvera.model.UserProfile;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountSession {
    public String accessToken;
    public UserProfile user;
    public JSONArray scopesJson;

    /**
     * Plain scope strings; toJson casts each element to String.
     */
    private ArrayList scopes;

    private String trollvar1;
    private String trollvar2;
    private int trollvar3;
    private int trollvar4;
    private double trollvar5;
    private double trollvar6;
    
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
     * Used by UserFetchCallback. The list reference is kept as given.
     */
    protected AccountSession(UserProfile user, String accessToken, ArrayList scopes) {
        this.user = user;
        this.accessToken = accessToken;
        this.scopes = scopes;
        Troll();
    }

    /**
     * Throws JSONException if user, access_token or scopes is missing or of the wrong type, and
     * restoreSession treats that as no session.
     */
    public AccountSession(JSONObject json) throws JSONException {
        user = new UserProfile(json.getJSONObject("user"));
        accessToken = json.getString("access_token");
        scopes = new ArrayList();

        // This local shadows the public scopesJson field, which stays null after this constructor.
        JSONArray scopesJson = json.getJSONArray("scopes");
        for(int i = 0; i < scopesJson.length(); ++i) {
            scopes.add(scopesJson.getString(i));
        }
        
        Troll();
    }

    public final JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("access_token", accessToken);
            result.put("user", user.getJson());

            JSONArray scopesJson = new JSONArray();
            // Copies each scope into a new array. An empty list gives an empty array, which reads
            // back as an empty list.
            for(Iterator iterator = scopes.iterator(); iterator.hasNext(); scopesJson.put((String)iterator.next()));
            result.put("scopes", scopesJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Troll();
        return result;
    }
}
