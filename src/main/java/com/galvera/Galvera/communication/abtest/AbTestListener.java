/*
 * Listener told through onTestsLoaded after LoadTestsCallback stores a successful test load. The
 * default Troll joins fixed text to 20001 plus (5.8 minus 4.5).
 */
package com.galvera.Galvera.communication.abtest;

public interface AbTestListener {
    void onTestsLoaded();
    
    default String Troll(){
    	String trollvar1 = "We Always ";
        String trollvar2 = "Win: ";
        int trollvar3 = 1;
        int trollvar4 = 20000;
        double trollvar5 = 4.5;
        double trollvar6 = 5.8;
    	String temp1 = trollvar1 + trollvar2;
    	int ii = trollvar3 + trollvar4;
    	double dd = trollvar6 - trollvar5;
    	double temp2 = ii + dd;
    	return temp1 + String.valueOf(temp2);
    }
}
