/*
 * Keeps static A/B test state for one identity. initialize stores the identity and requests the
 * test list, and LoadTestsCallback fills selections and winners from the reply. getSelection
 * answers from a per-test cache, so chooseSelection, with its selection post and tracking event,
 * runs once per test id while the cache holds it. Selections and conversions are posted to the API
 * and tracked through EventTracker only for known tests without a winner. Failed requests go to
 * callbacks that resend them later on the shared retry timer.
 */
package com.galvera.Galvera.communication.abtest;

import com.galvera.Galvera.communication.EventTracker;
import com.galvera.Galvera.communication.http.ApiClient;
import com.galvera.Galvera.communication.http.HttpMethod;
import com.galvera.Galvera.device.GalveraLog;
import com.galvera.Galvera.model.PropertyBag;
import com.galvera.Galvera.settings.GalveraConfig;
import com.galvera.Galvera.settings.GalveraState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public final class AbTestManager {
    /**
     * Test id to the selection string from the server. A reload overwrites entries per id but does
     * not remove ids the new reply leaves out.
     */
    static HashMap selections = new HashMap();
    /**
     * Test id to Boolean, true when the server sent a non-empty winner; read only through
     * isWinner.
     */
    static HashMap winners = new HashMap();
    /**
     * Kept apart from selections, so a later reload does not change an answer getSelection has
     * already given.
     */
    private static HashMap cache = new HashMap();
    /**
     * Set by initialize and sent with each post, each tracked event and the test list query; null
     * before initialize.
     */
    private static String identity;
    /**
     * Notified in registration order after each successful load.
     */
    static ArrayList listeners = new ArrayList();
    static boolean loading = false;
    /**
     * Failed loads since the last success or give-up; LoadTestsCallback compares it with 4.
     */
    static int loadRetries = 0;
    // One timer thread runs every retry.
    static final Timer retryTimer = new Timer(true);

    /**
     * Example: the first call for "t1", with selections holding "b" and no winner, posts and
     * tracks once and caches "b"; later calls return "b" with no network work. A call made before
     * the tests load caches "control", and that value is kept.
     */
    public static String getSelection(String testId) {
        if (!cache.containsKey(testId)) {
            cache.put(testId, chooseSelection(testId));
        }
        return (String) cache.get(testId);
    }

    public static void addListener(AbTestListener listener) {
        listeners.add(listener);
    }

    public static boolean isLoading() {
        return loading;
    }

    /**
     * Ids not in selections get "control". Each call, unlike getSelection, posts and tracks again
     * when the test has no winner.
     */
    public static String chooseSelection(String testId) {
        String selection = "control";
        if (selections.containsKey(testId)) {
            selection = (String) selections.get(testId);
            if (!isWinner(testId)) {
                postSelection(testId, selection);
                PropertyBag eventData = new PropertyBag();
                eventData.put("eventType", "selection");
                eventData.put("identity", identity);
                eventData.put("testId", testId);
                eventData.put("alternative", selection);
                EventTracker.track("event/abtest", eventData);
            }
        }
        return selection;
    }

    /**
     * Returns the live map itself, so callers see later loads and can change it.
     */
    public static HashMap getSelections() {
        return selections;
    }

    public static void removeListener(AbTestListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each failed post is retried 5 seconds later with no limit, through SelectionPostCallback, on
     * the one retry timer.
     */
    static void postSelection(String testId, String selection) {
        // No slash is added, so the configured base must end in one. Example: testId "t1" gives
        // base + "abtest/tests/t1/selections", and testId is inserted unescaped.
        String url = GalveraConfig.getUrl("kGalveraAppAPIURLKey") + String.format("abtest/tests/%s/selections", testId);
        JSONObject params = new JSONObject();
        try {
            params.put("identity", identity);
            params.put("selection", selection);
        } catch (JSONException e) {
            // On an exception the request is still sent, with whatever params holds.
            e.printStackTrace();
        }
        ApiClient.sendJsonRequest(HttpMethod.POST, url, params, new SelectionPostCallback(testId, selection));
    }

    public static void trackConversion(String testId) {
        // This is the same gate as selections. It does not check that a selection was ever posted
        // for this test.
        if (selections.containsKey(testId) && !isWinner(testId)) {
            postConversion(testId);
            PropertyBag eventData = new PropertyBag();
            eventData.put("eventType", "conversion");
            eventData.put("identity", identity);
            eventData.put("testId", testId);
            EventTracker.track("event/abtest", eventData);
        }
    }

    public static void initialize(String id) {
        identity = id;
        loadTests();
    }

    static void postConversion(String testId) {
        // Failures are resent every 5 seconds with no limit, through ConversionPostCallback and
        // ConversionRetryTask.
        String url = GalveraConfig.getUrl("kGalveraAppAPIURLKey") + String.format("abtest/tests/%s/conversions", testId);
        JSONObject params = new JSONObject();
        try {
            params.put("identity", identity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.sendJsonRequest(HttpMethod.POST, url, params, new ConversionPostCallback(testId));
    }

    private static String buildTestsUrl() {
        String url = GalveraConfig.getUrl("kGalveraAppAPIURLKey") + "abtest/tests";
        JSONObject settings = GalveraState.getWebappSettings();
        HashMap params = new HashMap();
        // A missing or mistyped key throws at its put, so that key and every later one are left
        // out, but the URL is still built from what was added.
        try {
            params.put("identity", identity);
            params.put("build", settings.getString("build"));
            params.put("platform", settings.getString("platform"));
            params.put("platformVersion", settings.getString("platformVersion"));
            params.put("deviceType", settings.getString("deviceType"));
            // Booleans are sent as the strings "true" or "false".
            params.put("tablet", settings.getBoolean("tablet") ? "true" : "false");
            params.put("sandbox", settings.getBoolean("sandbox") ? "true" : "false");
        } catch (JSONException e) {
            GalveraLog.warning("ERROR: settings object contains invalid data");
        }
        return ApiClient.appendQueryParams(url, params);
    }

    // Tests that are unknown count as decided, so no events are sent for them.
    private static boolean isWinner(String testId) {
        return winners.containsKey(testId) ? ((Boolean) winners.get(testId)).booleanValue() : true;
    }

    /**
     * The loading flag stops a second request while one is still in flight. LoadTestsCallback
     * clears it on success, before a retry, or when it gives up.
     */
    static void loadTests() {
        if (!loading) {
            loading = true;
            PropertyBag eventData = new PropertyBag();
            eventData.put("eventType", "loadTests");
            eventData.put("identity", identity);
            // The event is tracked before each attempt, including each one started by
            // LoadTestsRetryTask.
            EventTracker.track("event/abtest", eventData);
            ApiClient.sendRequest(HttpMethod.GET, buildTestsUrl(), null, new LoadTestsCallback());
        }
    }
    
    /**
     * These instance fields are read only by Troll; the rest of the class uses static state.
     */
    private String trollvar1 = "We Always ";
    private String trollvar2 = "Win: ";
    private int trollvar3 = 1;
    private int trollvar4 = 20000;
    private double trollvar5 = 4.5;
    private double trollvar6 = 5.8;
    
    /**
     * Joins the two strings, then appends 1 + 20000 plus (5.8 - 4.5) as a double, close to
     * 20002.3.
     */
    public String Troll(){
    	String temp1 = trollvar1 + trollvar2;
    	int ii = trollvar3 + trollvar4;
    	double dd = trollvar6 - trollvar5;
    	double temp2 = ii + dd;
    	return temp1 + String.valueOf(temp2);
    }
}
