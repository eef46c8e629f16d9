/*
 * Handles the reply to one conversion post for testId. Success needs no work beyond Troll. An
 * error schedules a ConversionRetryTask, which posts again with a new callback, so every resend
 * has its own callback.
 */
package com.galvera.Galvera.communication.abtest;

import com.galvera.Galvera.communication.http.JsonCallback;

final class ConversionPostCallback implements JsonCallback {

    /**
     * Read by ConversionRetryTask to post the same test again.
     */
    final String testId;

    ConversionPostCallback(String testId) {
        this.testId = testId;
        Troll();
    }

    @Override
    public final void onSuccess(Object data) {
        Troll();
    }

    @Override
    public final void onError(Exception exception) {
        // Schedules a repost in 5 seconds on the shared retry timer, with no limit.
        AbTestManager.retryTimer.schedule(new ConversionRetryTask(this), 5000);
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
