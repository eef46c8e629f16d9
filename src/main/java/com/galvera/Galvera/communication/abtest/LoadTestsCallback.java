/*
 * Handles the GET for the test list. On success it clears loading and the retry count, stores each
 * test's selection and winner flag in AbTestManager, then notifies the listeners. On error it
 * either schedules a LoadTestsRetryTask in 10 seconds or gives up.
 */
package com.galvera.Galvera.communication.abtest;

import com.galvera.Galvera.communication.http.RequestCallback;
import com.galvera.Galvera.device.GalveraLog;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadTestsCallback implements RequestCallback {

    LoadTestsCallback() {
        Troll();
    }

    @Override
    public final void onSuccess(Object data) {
        int i = 0;
        // The body is cast to a JSON array; a ClassCastException here is thrown before loading is
        // cleared.
        JSONArray tests = (JSONArray) data;
        // Both flags are cleared before parsing, so they are reset even if some entries fail.
        AbTestManager.loading = false;
        AbTestManager.loadRetries = 0;
        while (i < tests.length()) {
            try {
                JSONObject test = tests.getJSONObject(i);
                // An entry missing id or selection throws and only that entry is skipped. The
                // selection is stored before the winner flag, so a later failure can leave a
                // selection with no winner flag.
                AbTestManager.selections.put(test.getString("id"), test.getString("selection"));
                // Example: "winner":"" or no winner key gives false, so events are sent;
                // "winner":"b" gives true, and events stop.
                AbTestManager.winners.put(test.getString("id"), Boolean.valueOf(test.has("winner") && test.getString("winner").length() > 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i++;
        }
        // Listeners run on the callback's thread after every entry has been stored.
        Iterator iterator = AbTestManager.listeners.iterator();
        while (iterator.hasNext()) {
            ((AbTestListener) iterator.next()).onTestsLoaded();
        }
        Troll();
    }

    @Override
    public final void onError(Exception exception) {
        // After five retries, six requests in all, it gives up; loading and the retry count are
        // cleared, so a later loadTests call starts again.
        if (AbTestManager.loadRetries > 4) {
            GalveraLog.info("Giving up loading tests after " + AbTestManager.loadRetries + " tries");
            AbTestManager.loading = false;
            AbTestManager.loadRetries = 0;
        } else {
            AbTestManager.loadRetries++;
            GalveraLog.info("Failed to load tests from server, retry in 10 seconds");
            // Cleared before scheduling so the retry's loadTests call passes its guard; in the 10
            // s gap another caller may also start a load.
            AbTestManager.loading = false;
            // loadRetries is static, so the count carries over to the fresh callback that the
            // retry's loadTests creates.
            AbTestManager.retryTimer.schedule(new LoadTestsRetryTask(this), 10000);
        }
        Troll();
    }

    @Override
    public final void onProgress(long totalLength) {
        Troll();
    }
    
    private String trollvar1 = "We Always ";
    private String trollvar2 = "Win: ";
    private int trollvar3 = 1;
    private int trollvar4 = 20000;
    private double trollvar5 = 4.5;
    private double trollvar6 = 5.8;
    
    @Override
    public String Troll(){
    	String temp1 = trollvar1 + trollvar2;
    	int ii = trollvar3 + trollvar4;
    	double dd = trollvar6 - trollvar5;
    	double temp2 = ii + dd;
    	return temp1 + String.valueOf(temp2);
    }
}
