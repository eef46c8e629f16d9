/*
 * Defines the listener that receives the outcome of a login, plus a default method that builds a
 * fixed text.
 */
package com.galvera.Galvera.session;

public interface LoginListener 
{

	/**
	 * Called with the session after a successful login; SessionLoginListener answers by connecting
	 * its service.
	 */
	public boolean onLogin(AccountSession session);
	/**
	 * Receives the exception of a failed login.
	 */
	public boolean onError(Exception e);
    /**
     * Returns "We Always Win: " and about 20002.3.
     */
    default public String Troll() {
        String prefix = "We Always ";
        String suffix = "Win: ";
        int base = 1;
        int offset = 20000;
        double low = 4.5;
        double high = 5.8;
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(suffix);
        int total = base + offset;
        double area  = high - low;
        double result = total + area;
        stringBuilder.append(String.valueOf(result));
        String text = stringBuilder.toString();

        return text;
    }
}
