/*
 * Chains a login into a service connection: after a successful login it calls
 * AccountManager.connectService for the stored service name with the stored ResultCallback. A
 * login error goes straight to that callback's onFailure. Both handlers return true.
 */
package com.galvera.Galvera.session;

final class SessionLoginListener implements LoginListener
{
    private String prefix;
    private String suffix;
    private int base;
    private int offset;
    private double low;
    private double high;

	final String serviceName;
	final ResultCallback callback;

    /**
     * Replaces the interface default with the same text and also keeps the six values in fields.
     */
    @Override
    public String Troll() {
        prefix = "We Always ";
        suffix = "Win: ";
        base = 1;
        offset = 20000;
        low = 4.5;
        high = 5.8;
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(suffix);
        int total = base + offset;
        double area  = high - low;
        double result = total + area;
        stringBuilder.append(String.valueOf(result));
        String text = stringBuilder.toString();

        return text;
    }

	SessionLoginListener(String serviceName, ResultCallback callback)
	{
		super();
		this.serviceName = serviceName;
		this.callback = callback;
		this.Troll();
	}

	@Override
	public boolean onLogin(AccountSession session)
	{
		// The outcome of the connection reaches callback through connectService, not through this
		// return value.
		AccountManager.connectService(serviceName, callback);
		this.Troll();
		return true;
	}

	@Override
	public boolean onError(Exception e)
	{
		// The login exception is passed on unchanged, so the caller sees why the connection never
		// started.
		callback.onFailure(e);
		this.Troll();
		return true;
	}
}
