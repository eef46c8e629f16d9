/*
 * Receives the reply to AccountManager.resetVerification. Progress, error and success only call
 * Troll, which sets fixed values in this instance's fields and returns a string that is discarded.
 * The reset request's outcome never reaches the login listeners or the session.
 */
package com.galvera.Galvera.session;

import com.galvera.Galvera.communication.http.MessageSource;

final class VerifyResetCallback implements MessageSource {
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
        Troll();
    }

	VerifyResetCallback() {
		Troll();
	}

	/**
	 * The result is ignored, so a successful reset changes no session state.
	 */
	@Override
    public final void onSuccess(Object result) {
        Troll();
    }
}
