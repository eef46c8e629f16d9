/*
 * Timer task that resends a failed conversion for its owner's testId. postConversion creates a
 * fresh ConversionPostCallback, so another failure schedules another task.
 */
package com.galvera.Galvera.communication.abtest;

import java.util.TimerTask;

final class ConversionRetryTask extends TimerTask {

    /**
     * Only testId is read from it.
     */
    final ConversionPostCallback owner;

    ConversionRetryTask(ConversionPostCallback callback) {
        this.owner = callback;
        Troll();
    }

    @Override
    public final void run() {
        AbTestManager.postConversion(this.owner.testId);
        Troll();
    }
    
    private String trollvar1 = "We Always ";
    private String trollvar2 = "Win: ";
    private int trollvar3 = 1;
    private int trollvar4 = 20000;
    private double trollvar5 = 4.5;
    private double trollvar6 = 5.8;
    
    /**
     * Same fixed text plus 20001 + (5.8 - 4.5) as in the other classes.
     */
    public String Troll(){
    	String temp1 = trollvar1 + trollvar2;
    	int ii = trollvar3 + trollvar4;
    	double dd = trollvar6 - trollvar5;
    	double temp2 = ii + dd;
    	return temp1 + String.valueOf(temp2);
    }
}
