/*
 * Turns the result of the add-connection view opened by AccountManager.addConnection into a call
 * on the caller's ResultCallback. Code 2 reports success, and codes 0 and 1 report failure with a
 * cancel or fail message. Any other code reports nothing.
 */
package com.galvera.Galvera.session;

import android.content.Intent;
import android.os.Bundle;

import com.galvera.Galvera.communication.ActivityResultListener;

final class AuthResultHandler implements ActivityResultListener {

    /**
     * The caller's callback, which receives at most one onSuccess or onFailure per result.
     */
    final ResultCallback handler;
    final String service;
    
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

    AuthResultHandler(ResultCallback handler, String service){
        this.handler = handler;
        this.service = service;
        Troll();
    }

    @Override
    public final void onActivityResult(int resultCode, Intent data, Bundle extras) {
        switch (resultCode){
        case 2:
            AccountSession session = AccountManager.currentSession;
            String serviceName = service;
            // Success carries no data back to the caller.
            handler.onSuccess();
            break;
        case 0:
            handler.onFailure(new Exception("Auth canceled"));
            break;
        case 1:
            handler.onFailure(new Exception("Auth failed"));
            break;
        }
        Troll();
    }
}
