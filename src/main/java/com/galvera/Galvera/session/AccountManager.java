/*
 * Keeps one process-wide account session in a static field and tells registered listeners when a
 * session appears, fails or is cleared. A session comes either from the interactive auth view
 * (login) or silently from the device's Android ID (ensureLogin through lookupUser). Both paths
 * end in HTTP callbacks that call setSession or notifyLoginListeners. setSession and logout save
 * the session to private shared preferences under key "data", and restoreSession reads it back.
 * The current activity must be set in GalveraState before any of these run. The listener lists are
 * static and shared by all callers.
 */
package com.galvera.Galvera.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import com.galvera.Galvera.communication.http.ApiClient;
import com.galvera.Galvera.communication.http.HttpMethod;
import com.galvera.Galvera.device.DeviceIds;
import com.galvera.Galvera.settings.ConfigValidator;
import com.galvera.Galvera.settings.GalveraConfig;
import com.galvera.Galvera.settings.GalveraState;
import com.galvera.Galvera.view.ViewLauncher;
import com.galvera.Galvera.view.ViewType;

import java.util.ArrayList;
import java.util.ListIterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountManager {
    /**
     * Package-private so the callbacks in this package can read and assign it directly. Null means
     * logged out, and isLoggedIn tests only this field.
     */
    static AccountSession currentSession;

    /**
     * A listener stays registered until it returns true from a notification or is removed
     * explicitly.
     */
    private static ArrayList loginListeners = new ArrayList();
    private static ArrayList logoutListeners = new ArrayList();

    private String trollvar1;
	private String trollvar2;
	private int trollvar3;
	private int trollvar4;
	private double trollvar5;
	private double trollvar6;
	
	/**
	 * Overwrites this instance's fields with fixed values and returns a string built from them.
	 * The static session methods below do not read those fields.
	 */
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
     * Rebuilds currentSession from the JSON that persistSession wrote. An empty stored value,
     * which persistSession writes after logout, leaves the session as it is and notifies nobody.
     */
    public static void restoreSession() {
        SharedPreferences prefs = GalveraState.getCurrentActivity().getSharedPreferences("EpAccountPrefsFile", Context.MODE_PRIVATE);
        String sessionJson = prefs.getString("data", "");
        
        // A missing key yields the default empty string, so both a never-saved state and a
        // logged-out state stop here.
        if(sessionJson == null || (sessionJson != null && sessionJson.length() == 0)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(sessionJson);
            currentSession = new AccountSession(json);
            // Listeners get onLogin with the restored session, and any that return true are
            // dropped.
            notifyLoginListeners(null);
        } catch(JSONException e) {
            // Unparseable data, or JSON missing one of the keys AccountSession needs, clears the
            // session without notifying listeners of an error.
            currentSession = null;
        }
    }

    /**
     * Listeners are notified before the save. persistSession then stores whatever currentSession
     * holds at that moment, so a listener that logs out leaves an empty value saved.
     */
    public static void setSession(AccountSession newSession) {
        currentSession = newSession;
        notifyLoginListeners(null);
        persistSession();
    }

    public static void addLoginListener(LoginListener loginListener) {
        loginListeners.add(loginListener);
    }

    public static void addLogoutListener(LogoutListener logoutListener) {
        logoutListeners.add(logoutListener);
    }

    public static AccountSession getCurrentSession() {
        return currentSession;
    }

    /**
     * A null argument means success: each listener gets onLogin with currentSession. Otherwise
     * each gets onError(e). A listener that returns true is removed through the iterator, the only
     * way to remove one while the loop runs.
     */
    static void notifyLoginListeners(Exception e) {
        synchronized (loginListeners) {
            ListIterator iter = loginListeners.listIterator();
            while (iter.hasNext()) {
                LoginListener listener = (LoginListener) iter.next();
                if (e == null) {
                    if (listener.onLogin(currentSession)) {
                        iter.remove();
                    }
                }
                else {
                    if (listener.onError(e)) {
                        iter.remove();
                    }
                }
            }
        }
    }

    // Opens the add-connection view for the given service.
    static void addConnection(String service, ResultCallback resultCallback) {
        Intent intent = ViewLauncher.createIntent(ViewType.ADD_CONNECTION);
        intent.putExtra("service", service);
        // This redirect URI is fixed here, while login takes its redirect URI from
        // ConfigValidator.
        intent.putExtra("redirect_uri", "x-galvera://connection");
        ViewLauncher.startForResult(intent, new AuthResultHandler(resultCallback, service));
    }

    public static void removeLoginListener(LoginListener loginListener) {
        loginListeners.remove(loginListener);
    }

    public static void removeLogoutListener(LogoutListener logoutListener) {
        logoutListeners.remove(logoutListener);
    }

    /**
     * Asks the app API, at the configured base URL joined with "verified", about the identifier.
     * UserLookupCallback then creates the user, requests a token, or just notifies listeners,
     * depending on the reply and createIfNeeded.
     */
    static void lookupUser(String remoteIdentifier, boolean createIfNeeded) {
        String urlString = GalveraConfig.getUrl("kGalveraAppAPIURLKey");
        urlString = ApiClient.joinUrl(urlString, "verified");
        urlString = ApiClient.appendQueryParam(urlString, "identifier", remoteIdentifier);
        ApiClient.sendRequest(HttpMethod.GET, urlString, null,
                new UserLookupCallback(createIfNeeded, remoteIdentifier));
    }

    public static void connectService(String service, ResultCallback resultCallback) {
        // Without a session, the login comes first; its listener then connects the service.
        if (!isLoggedIn()) {
            login(new SessionLoginListener(service, resultCallback));
            return;
        }

        // The reply goes to ServiceStatusCallback along with the service name and the caller's
        // callback.
        ApiClient.sendRequest(HttpMethod.GET, "/me/connections", null,
                new ServiceStatusCallback(service, resultCallback));
    }

    /**
     * With a session already present, the listener is called at once and never registered, and its
     * return value is ignored. Otherwise it waits in the list until the silent Android ID lookup
     * chain finishes.
     */
    public static void ensureLogin(boolean createIfNeeded, LoginListener loginListener) {
        if (currentSession != null) {
            loginListener.onLogin(currentSession);
        } else {
            addLoginListener(loginListener);
            lookupUser(DeviceIds.getAndroidId(), createIfNeeded);
        }
    }

    /**
     * Like ensureLogin, but the session comes from the interactive auth view, whose result
     * AuthActivityCallback handles.
     */
    public static void login(LoginListener loginListener) {
        if (currentSession != null) {
            loginListener.onLogin(currentSession);
        } else {
            addLoginListener(loginListener);

            Intent intent = ViewLauncher.createIntent(ViewType.AUTH);
            // The client credentials and redirect URI come from ConfigValidator's static fields,
            // which must be set before login is called.
            intent.putExtra("client_secret", ConfigValidator.clientSecret);
            intent.putExtra("client_id", ConfigValidator.clientId);
            intent.putExtra("redirect_uri", ConfigValidator.redirectUri);
            ViewLauncher.startForResult(intent, new AuthActivityCallback());
        }
    }

    /**
     * Keeps the old session so logout listeners can see who was logged out. The field is cleared
     * first, so isLoggedIn is false during the save and the listener calls.
     */
    public static void logout() {
        AccountSession exSession = currentSession;
        currentSession = null;

        // Writes an empty string, which restoreSession treats as no saved session.
        persistSession();

        // Clears all cookies held by the WebView CookieManager.
        CookieManager.getInstance().removeAllCookie();

        synchronized (logoutListeners) {
            ListIterator iter = logoutListeners.listIterator();
            while (iter.hasNext()) {
                LogoutListener logoutListener = (LogoutListener) iter.next();
                if (logoutListener.onLogout(exSession)) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Sends a reset request for this device's Android ID. VerifyResetCallback does nothing with
     * the reply.
     */
    public static void resetVerification() {
        String identifier = DeviceIds.getAndroidId();

        String urlString = GalveraConfig.getUrl("kGalveraAppAPIURLKey");
        urlString = ApiClient.joinUrl(urlString, "connect/verify/reset");
        urlString = ApiClient.appendQueryParam(urlString, "identifier", identifier);

        ApiClient.sendRequest(HttpMethod.GET, urlString, null, new VerifyResetCallback());
    }

    /**
     * Same URL as lookupUser for this device, but VerifiedCallback takes no action on the reply,
     * so no login step follows.
     */
    public static void verifyUser() {
        String identifier = DeviceIds.getAndroidId();

        String urlString = GalveraConfig.getUrl("kGalveraAppAPIURLKey");
        urlString = ApiClient.joinUrl(urlString, "verified");
        urlString = ApiClient.appendQueryParam(urlString, "identifier", identifier);

        ApiClient.sendRequest(HttpMethod.GET, urlString, null, new VerifiedCallback());
    }

    /**
     * Serialises the current session, or the empty string when logged out. commit writes
     * synchronously, so the value is stored before this returns.
     */
    public static void persistSession() {
        String payload = "";
        if (isLoggedIn()) {
            payload = currentSession.toJson().toString();
        }

        SharedPreferences prefs = GalveraState.getCurrentActivity().getSharedPreferences("EpAccountPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("data", payload);
        editor.commit();
    }

    public static boolean isLoggedIn() {
        return currentSession != null;
    }
}
